/*
 * Adds nothing to AppCompatCheckBox: both constructors pass straight through, so its XML
 * attributes behave as in the base class.
 */
package com.galdedex.galdedex.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's check box.
 */
public class GaldedexCheckBox extends AppCompatCheckBox {

    public GaldedexCheckBox(Context context) {
        super(context);
    }

    public GaldedexCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
