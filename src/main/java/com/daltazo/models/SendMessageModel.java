/*
 * Plain holder for one feedback message, filled through its setters and read back through its
 * getters. It does no checking, so an empty or null address is passed through unchanged.
 */
package com.daltazo.models;

/**
 * A feedback message, sent form-encoded to the feedback endpoint.
 */
public class SendMessageModel {

    private String from_email;
    private String message;
    private String app_info;

    public String getFrom_email() {
        return from_email;
    }

    public void setFrom_email(String from_email) {
        this.from_email = from_email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApp_info() {
        return app_info;
    }

    public void setApp_info(String app_info) {
        this.app_info = app_info;
    }
}
