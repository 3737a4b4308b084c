package com.galdedex.galdedex.model;

/**
 * The answer of the user data requests.
 */
public class UserResponse extends CustomResponse {
    private User user;

    public User getUser() {
        return user;
    }
}
