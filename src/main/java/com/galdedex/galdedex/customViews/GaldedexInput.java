package com.galdedex.galdedex.customViews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The app's text field, the EditText inside a GaldedexTextInputLayout.
 */
public class GaldedexInput extends TextInputEditText {

    public GaldedexInput(Context context) {
        super(context);
    }

    public GaldedexInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
