/*
 * Plain holder that pairs a notification type with a product ID. Both are kept as strings, with no
 * parsing or checks.
 */
package com.daltazo.models;

public class CustomPushAppModel {

	private String notification_type;
	private String product_id;
	
	public String getNotification_type() {
		return notification_type;
	}
	public void setNotification_type(String notification_type) {
		this.notification_type = notification_type;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	
	
}
