/*
 * Gson fills user_id and auth_token by their JSON names; a missing key leaves 0 or null.
 */
package com.dorvalia.lora.models;

public class LoginResponse {

    private int user_id;
    private String auth_token;

    public int getUserId() {
        return user_id;
    }

    public String getAuthToken() {
        return auth_token;
    }
}
