package com.layout.pulldown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the pull-down layout of com.layout.pulldown, which no registry serves: the user
 * drags its content down (where the content under the finger cannot scroll up); let go past a
 * third of the layout's height, the pull completes, short of that it is cancelled. Either way the
 * content goes back in place.
 */
public class PullDownLayout extends FrameLayout {

    /** The pull's callback: its start, its progress from 0 to 1, its cancel and its completion. */
    public interface Callback {
        void onPullStart();

        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }

    private final int touchSlop;
    private Callback callback;
    private float downX, downY;
    private boolean dragging;
    private float progress;

    public PullDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE ? startsDrag(ev) : dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    drag(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    boolean complete = ev.getActionMasked() == MotionEvent.ACTION_UP && progress >= 1f;
                    dragging = false;
                    drag(0);
                    if (callback != null) {
                        if (complete) callback.onPullComplete();
                        else callback.onPullCancel();
                    }
                }
                break;
        }
        return true;
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
    }

    private boolean startsDrag(MotionEvent ev) {
        if (!dragging) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && !canScrollUp(this, downX, downY)) {
                dragging = true;
                downY = ev.getY();
                if (callback != null) callback.onPullStart();
            }
        }
        return dragging;
    }

    private void drag(float distance) {
        float offset = Math.max(0f, distance);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        progress = Math.min(1f, offset / (Math.max(1, getHeight()) / 3f));
        if (callback != null) callback.onPull(progress);
    }

    /** Whether the view at (x, y) of v, or one of its descendants there, can scroll up. */
    private static boolean canScrollUp(View v, float x, float y) {
        if (v.canScrollVertically(-1)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + v.getScrollX() - child.getLeft();
                float cy = y + v.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
                        && cy < child.getHeight() && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
