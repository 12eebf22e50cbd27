/*
 * Holds the msg string that Gson reads from a logout reply.
 */
package com.dorvalia.lora.models;

public class LogoutResponse {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
