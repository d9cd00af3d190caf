package com.daltazo.models;

import java.io.Serializable;

/**
 * One label and value row of a Name Your Price product; Serializable like its product.
 */
public class AttributesNypModel implements Serializable {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
