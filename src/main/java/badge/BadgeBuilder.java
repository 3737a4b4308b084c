package badge;

import android.content.Context;
import android.view.View;

/**
 * Starts a number badge: where it sits relative to the target's top right corner, then the target
 * view it is drawn over.
 */
public class BadgeBuilder {

    private final Context context;
    private float offsetX;
    private float offsetY;

    public BadgeBuilder(Context context) {
        this.context = context;
    }

    /**
     * Distance of the badge from the target's right and top edges, in dp when isDpValue is set,
     * else in pixels.
     */
    public BadgeBuilder setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? context.getResources().getDisplayMetrics().density : 1f;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        return this;
    }

    public BadgeDrawable bindTarget(View target) {
        return new BadgeDrawable(context, target, offsetX, offsetY);
    }
}
