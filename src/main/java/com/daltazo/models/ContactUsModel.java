package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the contact page: {"data":{"html":...}}.
 */
public class ContactUsModel {

    @SerializedName("data")
    private ContactModel contactHtmlModel;

    public ContactModel getContactHtmlModel() {
        return contactHtmlModel;
    }
}
