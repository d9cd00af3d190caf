/*
 * Gson target that pairs an end_time string with the "products" array, which is bound to a list of
 * NypProductListModel. end_time has no annotation, so it binds by its own field name.
 */
package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NypDataModel {

	private String end_time;
	@SerializedName("products")
	private ArrayList<NypProductListModel> nypProductList;

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public ArrayList<NypProductListModel> getNypProductList() {
		return nypProductList;
	}

	public void setNypProductList(ArrayList<NypProductListModel> nypProductList) {
		this.nypProductList = nypProductList;
	}
}
