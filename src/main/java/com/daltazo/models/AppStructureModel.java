package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the app structure ("data" with categories, tabs and products, and the server's
 * "timestamp"), and for the plain {"message","status"} answers of RegisterDevice and SetTag.
 */
public class AppStructureModel {

    @SerializedName("data")
    private DataModel dataModel;
    private String timestamp;
    private String message;
    private int status;

    public DataModel getDataModel() {
        return dataModel;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
