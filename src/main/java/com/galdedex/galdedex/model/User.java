/*
 * Holds the signed-in user's profile fields; Gson's SerializedName maps the JSON keys first_name
 * and last_name onto the camel-case fields, while the others match by name.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user, kept in Paper under "user".
 */
public class User implements Serializable {
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String phone;
    /**
     * "dd.MM.yyyy".
     */
    private String birthday;

    public String getEmail() {
        return email;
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

    /**
     * Returned as the stored text, without parsing.
     */
    public String getBirthday() {
        return birthday;
    }
}
