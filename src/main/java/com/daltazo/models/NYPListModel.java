package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the Name Your Price list: "data" holds the products and their end time,
 * "timestamp" is the server's time.
 */
public class NYPListModel {

    @SerializedName("data")
    private NypDataModel dataModel;
    private String timestamp;

    public NypDataModel getDataModel() {
        return dataModel;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
