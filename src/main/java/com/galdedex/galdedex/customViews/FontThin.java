/*
 * A text view that sets the system sans-serif-thin family in normal style.
 */
package com.galdedex.galdedex.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the thin type style.
 */
public class FontThin extends AppCompatTextView {

    public FontThin(Context context) {
        this(context, null);
    }

    public FontThin(Context context, AttributeSet attrs) {
        // The typeface is set after the base constructor, so it replaces any font given in XML
        // attributes.
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
    }
}
