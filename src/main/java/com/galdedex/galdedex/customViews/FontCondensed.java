/*
 * A text view that sets the system sans-serif-condensed family in normal style.
 */
package com.galdedex.galdedex.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the condensed type style.
 */
public class FontCondensed extends AppCompatTextView {

    public FontCondensed(Context context) {
        this(context, null);
    }

    public FontCondensed(Context context, AttributeSet attrs) {
        // The typeface is set after the base constructor, so it replaces any font given in XML
        // attributes.
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
    }
}
