/*
 * Prefixes an endpoint with the image.url system property or a built-in base URL; on an exception
 * it returns an empty string.
 */
package app.util;

public class UrlBuilder {
    static String buildUrl(String endpoint) {
        String url = "";

        try {
            url = System.getProperty("image.url", "https://app.example/").concat(endpoint);
            return url;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return url;
    }
}
