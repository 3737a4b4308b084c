/*
 * The app's button with the sans-serif-condensed family, set after the base constructor so it
 * replaces any XML font; enableGaldedexBtn dimming still applies.
 */
package com.galdedex.galdedex.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * The app's button with condensed text.
 */
public class GaldedexButtonCondensed extends GaldedexButton {

    public GaldedexButtonCondensed(Context context) {
        this(context, null);
    }

    public GaldedexButtonCondensed(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
    }
}
