package com.galdedex.galdedex.customViews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The app's text input layout, which shows a field's hint, counter and error.
 */
public class GaldedexTextInputLayout extends TextInputLayout {

    public GaldedexTextInputLayout(Context context) {
        super(context);
    }

    public GaldedexTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
