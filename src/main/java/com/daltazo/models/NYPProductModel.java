/*
 * Holds a product name, quantity and price as strings, matching MashUpProductModel field for field
 * under nyp-prefixed names; nothing is converted or checked.
 */
package com.daltazo.models;

public class NYPProductModel {
	private String nypProductName;
	private String nypQuantity;
	private String nypPrice;
	
	public String getNypPrice() {
		return nypPrice;
	}
	public void setNypPrice(String nypPrice) {
		this.nypPrice = nypPrice;
	}
	public String getNypQuantity() {
		return nypQuantity;
	}
	public void setNypQuantity(String nypQuantity) {
		this.nypQuantity = nypQuantity;
	}
	public String getNypProductName() {
		return nypProductName;
	}
	public void setNypProductName(String nypProductName) {
		this.nypProductName = nypProductName;
	}

}
