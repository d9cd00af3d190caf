/*
 * A key and value pair that APICall copies onto the connection with setRequestProperty. A later
 * header with the same key replaces the earlier one.
 */
package com.daltazo.networking;

/**
 * One request header.
 */
public class HeaderData {

    private String headerKey;
    private String headerValue;

    public String getHeaderKey() {
        return headerKey;
    }

    public void setHeaderKey(String headerKey) {
        this.headerKey = headerKey;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }
}
