package com.daltazo.models;

/**
 * Gson target for the feedback answer: {"message":...}.
 */
public class SuccessModel {

    private String message;

    public String getMessage() {
        return message;
    }
}
