package com.daltazo.models;

/**
 * A page of the shop as entity-escaped HTML under "html".
 */
public class InfoDataModel {

    private String html;

    public String getHtml() {
        return html;
    }
}
