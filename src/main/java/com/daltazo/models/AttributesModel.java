/*
 * Carries one label and value pair between screens in a Parcel. CREATOR rebuilds each instance
 * through the Parcel constructor and builds arrays of the asked size.
 */
package com.daltazo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One label and value row of a product, parceled with ProductListModel.
 */
public class AttributesModel implements Parcelable {

    private String label;
    private String value;

    public static final Creator<AttributesModel> CREATOR = new Creator<AttributesModel>() {
        @Override
        public AttributesModel createFromParcel(Parcel in) {
            return new AttributesModel(in);
        }

        @Override
        public AttributesModel[] newArray(int size) {
            return new AttributesModel[size];
        }
    };

    /**
     * Reads label and then value. This order must match writeToParcel, or the two fields come back
     * swapped.
     */
    public AttributesModel(Parcel in) {
        label = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
