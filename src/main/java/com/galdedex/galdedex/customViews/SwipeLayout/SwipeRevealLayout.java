package com.galdedex.galdedex.customViews.SwipeLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose front view slides left to reveal the actions behind it. It holds two children:
 * first the actions (width wrap_content, layout_gravity end), then the front view on top. A
 * horizontal swipe drags the front; on release it settles open or closed, whichever is nearer.
 * ViewBinderHelper opens and closes rows by id.
 */
public class SwipeRevealLayout extends FrameLayout {

    ViewBinderHelper helper;
    String id;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;
    private final int touchSlop;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View front() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * How far the front slides: the width of the actions.
     */
    private int range() {
        return getChildAt(0).getWidth();
    }

    void setOpen(boolean open, boolean animate) {
        this.open = open;
        float target = open ? -range() : 0;
        View front = front();
        front.animate().cancel();
        if (animate) {
            front.animate().translationX(target).setDuration(200).start();
        } else {
            front.setTranslationX(target);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A row opened before it had a size gets its offset now.
        if (!dragging) {
            front().setTranslationX(open ? -range() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackTouch(event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackTouch(event);
        return true;
    }

    private void trackTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startTranslation = front().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    // From here on the row takes the gesture, so the list does not scroll.
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    front().setTranslationX(Math.max(-range(), Math.min(0, startTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean shouldOpen = front().getTranslationX() < -range() / 2f;
                    if (helper != null) {
                        helper.setState(id, shouldOpen);
                    } else {
                        setOpen(shouldOpen, true);
                    }
                }
                break;
            default:
                break;
        }
    }
}
