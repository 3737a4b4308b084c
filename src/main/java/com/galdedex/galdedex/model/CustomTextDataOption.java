/*
 * Gson model for up to three custom text inputs, read from "custom_text1", "custom_text2" and
 * "custom_text3" into the first, second and third field. CustomInputText must itself be
 * Serializable, or Java serialization of this object fails.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomTextDataOption implements Serializable {

    /**
     * Each slot stays null when its key is missing from the reply.
     */
    @SerializedName("custom_text1")
    private CustomInputText firstCustomText;

    @SerializedName("custom_text2")
    private CustomInputText secondCustomText;

    @SerializedName("custom_text3")
    private CustomInputText thirdCustomText;

    public CustomInputText getFirstCustomText() {
        return firstCustomText;
    }
    public CustomInputText getSecondCustomText() {
        return secondCustomText;
    }
    public CustomInputText getThirdCustomText() {
        return thirdCustomText;
    }

    public void setFirstCustomText(CustomInputText firstCustomText) {
        this.firstCustomText = firstCustomText;
    }
    public void setSecondCustomText(CustomInputText secondCustomText) {
        this.secondCustomText = secondCustomText;
    }
    public void setThirdCustomText(CustomInputText thirdCustomText) {
        this.thirdCustomText = thirdCustomText;
    }
}
