package com.dorvalia.lora.data.model;

public class LoggedInUser {

    private int userId;
    private String userName;
    private String passsword;
    private String authToken;
    private String FCMToken;

    public LoggedInUser(int userId, String userName, String passsword, String authToken, String FCMToken) {
        this.userId = userId;
        this.userName = userName;
        this.passsword = passsword;
        this.authToken = authToken;
        this.FCMToken = FCMToken;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPasssword() {
        return passsword;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getFCMToken() {
        return FCMToken;
    }
}
