/*
 * Pairs an identifier string with a boolean Value that reads false until set.
 */
package com.daltazo.models;

public class TagModel {

    private String Identifier;

    private boolean Value;

    public boolean isValue() {
        return Value;
    }

    public void setValue(boolean value) {
        Value = value;
    }

    public String getIdentifier ()
    {
        return Identifier;
    }

    public void setIdentifier (String Identifier)
    {
        this.Identifier = Identifier;
    }
}
