/*
 * Holds a name, quantity and price for one product line, all as strings. No numeric conversion or
 * validation happens here.
 */
package com.daltazo.models;

public class MashUpProductModel {
	
	private String mashupProductName;
	private String mashupQuantity;
	private String mashupPrice;
	
	public String getMashupPrice() {
		return mashupPrice;
	}
	public void setMashupPrice(String mashupPrice) {
		this.mashupPrice = mashupPrice;
	}
	public String getMashupQuantity() {
		return mashupQuantity;
	}
	public void setMashupQuantity(String mashupQuantity) {
		this.mashupQuantity = mashupQuantity;
	}
	public String getMashupProductName() {
		return mashupProductName;
	}
	public void setMashupProductName(String mashupProductName) {
		this.mashupProductName = mashupProductName;
	}

}
