/*
 * Immutable record of a signed-in user. LoginActivity builds it from the server's id and token
 * plus the typed credentials and FCM token, and MySession takes it to store the session. The tests
 * build one the same way to seed a session.
 */
package com.dorvalia.lora.data.model;

public class LoggedInUser {

    private int userId;
    private String userName;
    private String password;
    private String authToken;
    private String FCMToken;

    public LoggedInUser(int userId, String userName, String password, String authToken, String FCMToken) {
        this.userId = userId;
        this.userName = userName;
        this.password = password;
        this.authToken = authToken;
        this.FCMToken = FCMToken;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getFCMToken() {
        return FCMToken;
    }
}
