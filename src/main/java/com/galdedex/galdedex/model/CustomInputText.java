package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The options of a custom text field of the booking form. Serializable, as it sits inside
 * CustomTextDataOption.
 */
public class CustomInputText implements Serializable {
    @SerializedName("max_length")
    private int maxLength;

    public int getMaxLength() {
        return maxLength;
    }
}
