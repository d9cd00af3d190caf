/*
 * Gson target that binds the JSON objects "contact_us", "info" and "terms" to ContactModel,
 * InfoDataModel and TermHtmlModel. Each nested object is parsed by its own model's field names,
 * and any missing key leaves its field null.
 */
package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

public class PreferenceDataModel {
    @SerializedName("contact_us")
    private ContactModel contactModel;

    @SerializedName("info")
    private InfoDataModel infoDataModel;

    @SerializedName("terms")
    private TermHtmlModel termHtmlModel;

    public TermHtmlModel getTermHtmlModel() {
        return termHtmlModel;
    }

    public void setTermHtmlModel(TermHtmlModel termHtmlModel) {
        this.termHtmlModel = termHtmlModel;
    }

    public ContactModel getContactModel() {
        return contactModel;
    }

    public void setContactModel(ContactModel contactModel) {
        this.contactModel = contactModel;
    }

    public InfoDataModel getInfoDataModel() {
        return infoDataModel;
    }

    public void setInfoDataModel(InfoDataModel infoDataModel) {
        this.infoDataModel = infoDataModel;
    }
}
