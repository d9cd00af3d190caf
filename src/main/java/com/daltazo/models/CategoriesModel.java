/*
 * Holds one category entry with a label, an app_category_id and an api_id. Gson binds these by
 * their exact field names when DataModel parses its "categories" array.
 */
package com.daltazo.models;

public class CategoriesModel {
    private String label;
    private int app_category_id;
    private int api_id;

    public int getApi_id() {
        return api_id;
    }

    public void setApi_id(int api_id) {
        this.api_id = api_id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getApp_category_id() {
        return app_category_id;
    }

    public void setApp_category_id(int app_category_id) {
        this.app_category_id = app_category_id;
    }
}
