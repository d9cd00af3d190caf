/*
 * Top-level Gson target for a response carrying categories, tabs and products. The @SerializedName
 * annotations map the JSON keys "categories", "tabs" and "products" onto fields with different
 * names. Any key missing from the JSON leaves its field null, not an empty list.
 */
package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataModel {

    @SerializedName("categories")
    private ArrayList<CategoriesModel> catagoryList;

    @SerializedName("tabs")
    private ArrayList<TabsModel> tabsList;

    @SerializedName("products")
    private ProductsModel productsModel;

    public ArrayList<TabsModel> getTabsList() {
        return tabsList;
    }

    public void setTabsList(ArrayList<TabsModel> tabsList) {
        this.tabsList = tabsList;
    }

    public ArrayList<CategoriesModel> getCatagoryList() {
        return catagoryList;
    }

    public void setCatagoryList(ArrayList<CategoriesModel> catagoryList) {
        this.catagoryList = catagoryList;
    }

    public ProductsModel getProductsModel() {
        return productsModel;
    }

    public void setProductsModel(ProductsModel productsModel) {
        this.productsModel = productsModel;
    }
}
