/*
 * Carries personal, child, checkbox-text and custom-text values that Gson fills from JSON and
 * writes back to JSON. Each field uses the key in its SerializedName annotation rather than its
 * own field name. Every field is a String with a plain getter and setter, so no value is parsed,
 * trimmed or checked here. A key absent from the JSON leaves its field null. Implementing
 * Serializable lets an instance be carried through Java serialization as it stands.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequiredInputData implements Serializable {

    @SerializedName("last_name")
    private String lastName;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    /**
     * The JSON key is "gender" while the field and its accessors are named title, so getTitle and
     * setTitle read and write the value of that key.
     */
    @SerializedName("gender")
    private String title;
    /**
     * Both birthday fields keep whatever text the JSON holds; no date pattern is applied or
     * checked in this class.
     */
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("birthday_child")
    private String childBirthday;
    @SerializedName("first_name_child")
    private String childFirstName;
    @SerializedName("last_name_child")
    private String childLastName;
    /**
     * The four checkbox fields map one-to-one to keys covid_checkbox1 through covid_checkbox4 and
     * hold text, not booleans, so a caller must interpret each string itself.
     */
    @SerializedName("covid_checkbox1")
    private String covidTextForCheckBox1;
    @SerializedName("covid_checkbox2")
    private String covidTextForCheckBox2;
    @SerializedName("covid_checkbox3")
    private String covidTextForCheckBox3;
    @SerializedName("covid_checkbox4")
    private String covidTextForCheckBox4;
    /**
     * custom_text1 to custom_text3 map to the first, second and third custom text fields in that
     * order.
     */
    @SerializedName("custom_text1")
    private String firstCustomText;
    @SerializedName("custom_text2")
    private String secondCustomText;
    @SerializedName("custom_text3")
    private String thirdCustomText;


    /**
     * Accessors are sorted by name rather than in field order; each getter returns its field
     * unchanged, null included.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getChildBirthday() {
        return childBirthday;
    }

    public String getChildFirstName() {
        return childFirstName;
    }

    public String getChildLastName() {
        return childLastName;
    }

    public String getCovidTextForCheckBox1() {
        return covidTextForCheckBox1;
    }

    public String getCovidTextForCheckBox2() {
        return covidTextForCheckBox2;
    }

    public String getCovidTextForCheckBox3() {
        return covidTextForCheckBox3;
    }

    public String getCovidTextForCheckBox4() {
        return covidTextForCheckBox4;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstCustomText() {
        return firstCustomText;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSecondCustomText() {
        return secondCustomText;
    }

    public String getThirdCustomText() {
        return thirdCustomText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters store the given reference as is, with no null or format check, so any JSON later
     * written from this object carries exactly what was set.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChildBirthday(String childBirthday) {
        this.childBirthday = childBirthday;
    }

    public void setChildFirstName(String childFirstName) {
        this.childFirstName = childFirstName;
    }

    public void setChildLastName(String childLastName) {
        this.childLastName = childLastName;
    }

    public void setCovidTextForCheckBox1(String covidTextForCheckBox1) {
        this.covidTextForCheckBox1 = covidTextForCheckBox1;
    }

    public void setCovidTextForCheckBox2(String covidTextForCheckBox2) {
        this.covidTextForCheckBox2 = covidTextForCheckBox2;
    }

    public void setCovidTextForCheckBox3(String covidTextForCheckBox3) {
        this.covidTextForCheckBox3 = covidTextForCheckBox3;
    }

    public void setCovidTextForCheckBox4(String covidTextForCheckBox4) {
        this.covidTextForCheckBox4 = covidTextForCheckBox4;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstCustomText(String firstCustomText) {
        this.firstCustomText = firstCustomText;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSecondCustomText(String secondCustomText) {
        this.secondCustomText = secondCustomText;
    }

    public void setThirdCustomText(String thirdCustomText) {
        this.thirdCustomText = thirdCustomText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
