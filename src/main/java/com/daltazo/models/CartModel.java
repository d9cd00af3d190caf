/*
 * Plain holder for one cart line, filled through its setters. The price is kept as text, so no
 * arithmetic or number formatting happens here.
 */
package com.daltazo.models;

/**
 * One item of the cart list.
 */
public class CartModel {

    private long prodId;
    private String title;
    private int qty;
    private String price;

    public void setProdId(long prodId) {
        this.prodId = prodId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
