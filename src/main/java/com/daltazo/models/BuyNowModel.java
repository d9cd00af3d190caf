package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for a buy-now answer: {"data":{"url":...}}, the URL of the cart page.
 */
public class BuyNowModel {

    @SerializedName("data")
    private BuyNowDataModel buyNowDataModel;

    public BuyNowDataModel getBuyNowDataModel() {
        return buyNowDataModel;
    }

    public static class BuyNowDataModel {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
