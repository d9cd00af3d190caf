/*
 * Gson fills each deal from the monster deals JSON by matching every field name to its key.
 * Renaming a field without a SerializedName breaks that match, as the attributes field shows. The
 * getters only read, and nothing here changes a deal after parsing.
 */
package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One deal of the monster deals feed. Field names are the JSON keys; end_date is "yyyy-MM-dd" and
 * end_time "HH:mm:ss".
 */
public class MonsterDealsProduct {

    /**
     * When a key is missing, the numeric and boolean fields keep 0 or false, and the strings and
     * the list stay null.
     */
    private long product_id;
    private String title;
    private String description;
    /**
     * The price comes as text, while price_msrp is parsed as a float.
     */
    private String price;
    private float price_msrp;
    private String image;
    private boolean free_shipping;
    private String end_date;
    private String end_time;
    private String end_time_string;
    private int app_category_id;
    @SerializedName("attributes")
    private ArrayList<AttributesModel> attributesModels;

    public long getProduct_id() {
        return product_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public float getPrice_msrp() {
        return price_msrp;
    }

    public String getImage() {
        return image;
    }

    public boolean isFree_shipping() {
        return free_shipping;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getEnd_time_string() {
        return end_time_string;
    }

    public int getApp_category_id() {
        return app_category_id;
    }

    public ArrayList<AttributesModel> getAttributesModels() {
        return attributesModels;
    }
}
