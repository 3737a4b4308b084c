package com.galdedex.galdedex.customViews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * The app's button.
 */
public class GaldedexButton extends MaterialButton {

    public GaldedexButton(Context context) {
        super(context);
    }

    public GaldedexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Enables or disables the button; a disabled one is dimmed.
     */
    public void enableGaldedexBtn(boolean enable) {
        setEnabled(enable);
        setAlpha(enable ? 1f : 0.5f);
    }
}
