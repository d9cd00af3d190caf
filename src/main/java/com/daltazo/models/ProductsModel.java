package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The mashup products of the app structure and the time, "HH:mm:ss", at which the mashup ends.
 */
public class ProductsModel {

    private String mashup_end_time;
    @SerializedName("products")
    private ArrayList<ProductListModel> productListModels;

    public String getMashup_end_time() {
        return mashup_end_time;
    }

    public ArrayList<ProductListModel> getProductListModels() {
        return productListModels;
    }
}
