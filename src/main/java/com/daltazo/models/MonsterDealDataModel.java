/*
 * Gson target whose only field binds the JSON "products" array to a list of MonsterDealsProduct; a
 * missing key leaves the list null.
 */
package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MonsterDealDataModel {
	@SerializedName("products")
	private ArrayList<MonsterDealsProduct> monsterDealsProducts;

	public ArrayList<MonsterDealsProduct> getMonsterDealsProducts() {
		return monsterDealsProducts;
	}

	public void setMonsterDealsProducts(ArrayList<MonsterDealsProduct> monsterDealsProducts) {
		this.monsterDealsProducts = monsterDealsProducts;
	}
}
