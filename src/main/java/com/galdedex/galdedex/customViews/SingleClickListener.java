package com.galdedex.galdedex.customViews;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes the clicks of a quick double tap as one.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    /**
     * Clicks closer together than this are dropped.
     */
    private static final long MIN_INTERVAL_MS = 600;

    private long lastClickTime = -MIN_INTERVAL_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        performClick(v);
    }

    public abstract void performClick(View v);
}
