/*
 * Mutable holder for five strings and a nested CustomPushAppModel, exposed only through getter and
 * setter pairs with no validation. The capitalized fields are assigned without this. because the
 * setter parameters differ from them in case.
 */
package com.daltazo.models;

public class PushAppResponseModel {
    private String collapse_key;
    private String Message;
    private String S;
    private String Id;
    private String from;
    /**
     * Stays null until setCustomPushAppModel is called.
     */
    private CustomPushAppModel customPushAppModel;

    public String getCollapse_key() {
        return collapse_key;
    }

    public void setCollapse_key(String collapse_key) {
        this.collapse_key = collapse_key;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getS() {
        return S;
    }

    public void setS(String s) {
        S = s;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public CustomPushAppModel getCustomPushAppModel() {
        return customPushAppModel;
    }

    public void setCustomPushAppModel(CustomPushAppModel customPushAppModel) {
        this.customPushAppModel = customPushAppModel;
    }
}
