/*
 * Loads a relative image path into an ImageView through Picasso, skipping null or empty paths.
 */
package app.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLoader {
    public static void loadImage(String url, ImageView image) {
        if (url != null && url.length() > 0) {
            Picasso.get().load(UrlBuilder.buildUrl(url)).into(image);
        }
    }
}
