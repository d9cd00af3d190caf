/*
 * Gson target for a server reply holding a message, a type, a status code and a registered device
 * ID. Each of message and type is accepted under three letter cases, and each case goes into its
 * own field. getMessage and getType read the upper-case keys, the "1" accessors read the
 * lower-case keys, and the "2" accessors read the title-case keys. Callers must read whichever
 * form the server actually sends.
 */
package com.daltazo.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class MessageModel {

    @SerializedName("MESSAGE")
    private String messageUpper;

    @SerializedName("message")
    private String messageLower;

    @SerializedName("Message")
    private String messageTitle;

    @SerializedName("TYPE")
    private String typeUpper;

    @SerializedName("type")
    private String typeLower;

    @SerializedName("Type")
    private String typeTitle;

    /**
     * A missing STATUSCODE key leaves this int at 0.
     */
    @SerializedName("STATUSCODE")
    private int statusCode;

    /**
     * Binds only if the server's key spelling matches this annotation exactly.
     */
    @SerializedName("registredDeviceId")
    private String registeredDeviceId;

    public String getMessage() {
        return messageUpper;
    }

    public void setMessage(String message) {
        this.messageUpper = message;
    }

    public String getRegisteredDeviceId() {
        return registeredDeviceId;
    }

    public void setRegisteredDeviceId(String registeredDeviceId) {
        this.registeredDeviceId = registeredDeviceId;
    }

    public String getType() {
        return typeUpper;
    }

    public void setType(String type) {
        this.typeUpper = type;
    }

    public String getMessage1() {
        return messageLower;
    }

    public void setMessage1(String message1) {
        this.messageLower = message1;
    }

    public String getType1() {
        return typeLower;
    }

    public void setType1(String type1) {
        this.typeLower = type1;
    }

    public String getMessage2() {
        return messageTitle;
    }

    public void setMessage2(String message2) {
        this.messageTitle = message2;
    }

    public String getType2() {
        return typeTitle;
    }

    public void setType2(String type2) {
        this.typeTitle = type2;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Gson.fromJson returns null when response is null and throws JsonSyntaxException on malformed
     * JSON.
     */
    public static MessageModel getMessageModel(String response) {
        Gson gson = new Gson();
         return (gson.fromJson(response, MessageModel.class));
    }
}
