/*
 * Describes one entry of NypDataModel's "products" array: price, rating, stock, timing, image and
 * attributes. Gson binds each unannotated field by its exact name, so these snake_case names must
 * match the JSON keys; only attributesModels is renamed by an annotation. Implementing
 * Serializable lets instances go through Java serialization, such as an Intent extra, which
 * requires every field type, including AttributesNypModel, to be serializable too.
 */
package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NypProductListModel implements Serializable {

    private String title;
    /**
     * price is a String while price_msrp is a float, so comparing the two means parsing price
     * first.
     */
    private String price;
    private String package_type;
    /**
     * Gson fills this long from a JSON number or a numeric string and throws JsonSyntaxException
     * on anything else.
     */
    private long product_id;
    private String rating_count;
    private String rating;
    /**
     * A missing quantity key leaves this at 0, which cannot be told apart from a real zero.
     */
    private int quantity;
    private String subtitle;
    private String description;
    private String sku;
    private String end_date;
    private String image;
    /**
     * A missing price_msrp leaves 0.0f, which cannot be told apart from a real zero.
     */
    private float price_msrp;
    /**
     * Kept as the raw string; nothing here turns it into a boolean.
     */
    private String free_shipping;
    /**
     * end_time, end_date and end_time_string all stay as raw strings; no date parsing happens in
     * this class.
     */
    private String end_time;
    private String monster_id;
    private String end_time_string;
    private int app_category_id;
    /**
     * nypProductPrice and nypProductQty are camelCase with no annotation, so they bind only if the
     * JSON uses exactly these keys. Otherwise they stay null until set through their setters.
     */
    private String nypProductPrice;
    private String nypProductQty;
    /**
     * The JSON key "attributes" fills attributesModels; if the key is absent, the list is null.
     */
    @SerializedName("attributes")
    private ArrayList<AttributesNypModel> attributesModels;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public String getRating_count() {
        return rating_count;
    }

    public void setRating_count(String rating_count) {
        this.rating_count = rating_count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getPrice_msrp() {
        return price_msrp;
    }

    public void setPrice_msrp(float price_msrp) {
        this.price_msrp = price_msrp;
    }

    public String getFree_shipping() {
        return free_shipping;
    }

    public void setFree_shipping(String free_shipping) {
        this.free_shipping = free_shipping;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMonster_id() {
        return monster_id;
    }

    public void setMonster_id(String monster_id) {
        this.monster_id = monster_id;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getEnd_time_string() {
        return end_time_string;
    }

    public void setEnd_time_string(String end_time_string) {
        this.end_time_string = end_time_string;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getApp_category_id() {
        return app_category_id;
    }

    public void setApp_category_id(int app_category_id) {
        this.app_category_id = app_category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNypProductPrice() {
        return nypProductPrice;
    }

    public void setNypProductPrice(String nypProductPrice) {
        this.nypProductPrice = nypProductPrice;
    }

    public String getNypProductQty() {
        return nypProductQty;
    }

    public void setNypProductQty(String nypProductQty) {
        this.nypProductQty = nypProductQty;
    }

    public ArrayList<AttributesNypModel> getAttributesModels() {
        return attributesModels;
    }

    public void setAttributesModels(ArrayList<AttributesNypModel> attributesModels) {
        this.attributesModels = attributesModels;
    }
}
