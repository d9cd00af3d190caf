/*
 * Carries one product's listing data as strings plus a list of AttributesModel entries. Gson can
 * fill it from JSON, and it can pass between Android components as a Parcelable. writeToParcel
 * flattens the twenty fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Everything else is plain getters and setters with
 * no validation or parsing.
 */
package com.daltazo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductListModel implements Parcelable {


    /**
     * Values that look numeric, such as price, rating, rating_count and quantity, are kept as
     * strings exactly as received, so callers must parse them before any arithmetic.
     */
    private String price;

    private String package_type;

    private String product_id;

    private String rating_count;

    private String subtitle;

    private String description;

    private String sku;

    private String mashupQuantity;

    private String end_date;

    private String price_msrp;

    private String image;

    private String free_shipping;

    private String monster_id;

    private String app_category_id;

    private String quantity;

    private String end_time;

    private String rating;

    private String end_time_string;

    private String title;

    /**
     * The JSON key attributes fills this list. If the key is absent the field stays null, and the
     * parcel code carries that null through unchanged.
     */
    @SerializedName("attributes")
    private ArrayList<AttributesModel> attributesModels;

    public String getMashupQuantity() {
        return mashupQuantity;
    }

    public void setMashupQuantity(String mashupQuantity) {
        this.mashupQuantity = mashupQuantity;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. newArray returns
     * an array of nulls that the framework then fills.
     */
    public static final Creator<ProductListModel> CREATOR = new Creator<ProductListModel>() {
        @Override
        public ProductListModel createFromParcel(Parcel in) {
            return new ProductListModel(in);
        }

        @Override
        public ProductListModel[] newArray(int size) {
            return new ProductListModel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them, which differs from the
     * declaration order (image before price_msrp, app_category_id before monster_id). Adding or
     * moving a field means changing both methods at the same position; otherwise every later value
     * shifts into the wrong field.
     */
    public ProductListModel(Parcel in){
        price = in.readString();
        package_type = in.readString();
        product_id = in.readString();
        rating_count = in.readString();
        subtitle = in.readString();
        description = in.readString();
        sku = in.readString();
        end_date = in.readString();
        image = in.readString();
        price_msrp = in.readString();
        free_shipping = in.readString();
        app_category_id = in.readString();
        monster_id = in.readString();
        end_time = in.readString();
        rating = in.readString();
        quantity = in.readString();
        end_time_string = in.readString();
        title = in.readString();
        mashupQuantity = in.readString();
        // Needs AttributesModel.CREATOR. A list written as null comes back as null, not as an
        // empty list.
        attributesModels = in.createTypedArrayList(AttributesModel.CREATOR);
    }
    @Override
    public int describeContents() {
        // Zero because only strings and a typed list are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(price);
        dest.writeString(package_type);
        dest.writeString(product_id);
        dest.writeString(rating_count);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(sku);
        dest.writeString(end_date);
        dest.writeString(image);
        dest.writeString(price_msrp);
        dest.writeString(free_shipping);
        dest.writeString(app_category_id);
        dest.writeString(monster_id);
        dest.writeString(end_time);
        dest.writeString(rating);
        dest.writeString(quantity);
        dest.writeString(end_time_string);
        dest.writeString(title);
        dest.writeString(mashupQuantity);
        // Written last to match the final read in the Parcel constructor.
        dest.writeTypedList(attributesModels);

    }

    public String getPrice ()
    {
        return price;
    }

    public void setPrice (String price)
    {
        this.price = price;
    }

    public String getPackage_type ()
    {
        return package_type;
    }

    public void setPackage_type (String package_type)
    {
        this.package_type = package_type;
    }

    public String getProduct_id ()
    {
        return product_id;
    }

    public void setProduct_id (String product_id)
    {
        this.product_id = product_id;
    }

    public String getRating_count ()
    {
        return rating_count;
    }

    public void setRating_count (String rating_count)
    {
        this.rating_count = rating_count;
    }

    public String getSubtitle ()
    {
        return subtitle;
    }

    public void setSubtitle (String subtitle)
    {
        this.subtitle = subtitle;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public String getSku ()
    {
        return sku;
    }

    public void setSku (String sku)
    {
        this.sku = sku;
    }

    public String getEnd_date ()
    {
        return end_date;
    }

    public void setEnd_date (String end_date)
    {
        this.end_date = end_date;
    }

    public String getPrice_msrp ()
    {
        return price_msrp;
    }

    public void setPrice_msrp (String price_msrp)
    {
        this.price_msrp = price_msrp;
    }

    public String getImage ()
    {
        return image;
    }

    public void setImage (String image)
    {
        this.image = image;
    }

    public String getFree_shipping ()
    {
        return free_shipping;
    }

    public void setFree_shipping (String free_shipping)
    {
        this.free_shipping = free_shipping;
    }

    public String getMonster_id ()
    {
        return monster_id;
    }

    public void setMonster_id (String monster_id)
    {
        this.monster_id = monster_id;
    }

    public String getApp_category_id ()
    {
        return app_category_id;
    }

    public void setApp_category_id (String app_category_id)
    {
        this.app_category_id = app_category_id;
    }

    public String getEnd_time ()
    {
        return end_time;
    }

    public void setEnd_time (String end_time)
    {
        this.end_time = end_time;
    }

    public String getRating ()
    {
        return rating;
    }

    public void setRating (String rating)
    {
        this.rating = rating;
    }

    public String getQuantity ()
    {
        return quantity;
    }

    public void setQuantity (String quantity)
    {
        this.quantity = quantity;
    }

    public String getEnd_time_string ()
    {
        return end_time_string;
    }

    public void setEnd_time_string (String end_time_string)
    {
        this.end_time_string = end_time_string;
    }

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public ArrayList<AttributesModel> getAttributesModels() {
        // Returns the stored list itself, so a caller that changes it also changes this model.
        return attributesModels;
    }

    public void setAttributesModels(ArrayList<AttributesModel> attributesModels) {
        this.attributesModels = attributesModels;
    }

}
