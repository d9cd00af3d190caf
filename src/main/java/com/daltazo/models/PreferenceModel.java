package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the preference pages: "data" holds contact_us, info and terms.
 */
public class PreferenceModel {

    @SerializedName("data")
    private PreferenceDataModel preferenceDataModel;

    public PreferenceDataModel getPreferenceDataModel() {
        return preferenceDataModel;
    }
}
