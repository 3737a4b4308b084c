/*
 * Draws a count badge as a drawable added to the target view's overlay at construction, so it
 * shows over the target without changing its layout. A layout listener keeps the bounds equal to
 * the target's size, and draw places the pill from the right and top edges, moved inward by the
 * pixel offsets BadgeBuilder computed. setBadgeNumber turns the count into text and redraws; the
 * setters return this so calls can be chained.
 */
package badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A number in a filled pill, drawn in the overlay of its target view near the top right corner.
 * The number 0 hides it; numbers above 99 show as "99+".
 */
public class BadgeDrawable extends Drawable {

    private final View target;
    private final float offsetX;
    private final float offsetY;
    /**
     * Pixels per dp, so the 11 dp text, 16 dp pill and 4 dp padding scale with the screen.
     */
    private final float density;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty until setBadgeNumber gets a positive count; draw returns at once on empty text.
     */
    private String text = "";

    BadgeDrawable(Context context, View target, float offsetX, float offsetY) {
        this.target = target;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        // 11 dp, e.g. 33 px at density 3.
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The overlay draws over the whole target, so the bounds follow its size.
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> setBounds(0, 0, r - l, b - t));
        // Before the first layout the target's width and height are 0; the listener above corrects
        // the bounds once it is laid out.
        setBounds(0, 0, target.getWidth(), target.getHeight());
        target.getOverlay().add(this);
    }

    public BadgeDrawable setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidateSelf();
        return this;
    }

    public BadgeDrawable setShowShadow(boolean showShadow) {
        if (showShadow) {
            // 2 dp blur, shifted 1 dp down, in translucent black.
            backgroundPaint.setShadowLayer(2 * density, 0, density, 0x66000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        invalidateSelf();
        return this;
    }

    public BadgeDrawable setBadgeNumber(int number) {
        // Examples: 0 or -3 give empty text, which hides the badge; 7 gives "7"; 150 gives "99+".
        text = number <= 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        invalidateSelf();
        target.invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (text.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        float height = 16 * density;
        // Never narrower than tall, so one digit makes a circle; longer text gets 4 dp each side.
        // At density 2 the height is 32 px, and "99+" measuring 30 px gives width max(32, 30 + 16)
        // = 46.
        float width = Math.max(height, textPaint.measureText(text) + 8 * density);
        float right = bounds.right - offsetX;
        float top = bounds.top + offsetY;
        RectF pill = new RectF(right - width, top, right, top + height);
        canvas.drawRoundRect(pill, height / 2, height / 2, backgroundPaint);
        // ascent is negative, so this puts the baseline below the centre by half the text height:
        // with ascent -20 and descent 5 it is centre + 7.5.
        float baseline = pill.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, pill.centerX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the background takes the filter; the text keeps its colour.
        backgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners and shadow leave parts of the bounds
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
