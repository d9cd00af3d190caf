/*
 * The tags sit two levels deep.
 */
package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for a device's push tags: {"data":{"tags":[{"Identifier":...,"Value":true}]}}.
 */
public class SettingStatusModel {

    /**
     * This is null when the answer has no data object. tagList is null when tags is absent, so
     * reading the tags passes two possibly null levels.
     */
    @SerializedName("data")
    private TagDataModel tagDataModel;

    public TagDataModel getTagDataModel() {
        return tagDataModel;
    }

    public static class TagDataModel {

        @SerializedName("tags")
        private ArrayList<TagModel> tagList;

        public ArrayList<TagModel> getTagList() {
            return tagList;
        }
    }
}
