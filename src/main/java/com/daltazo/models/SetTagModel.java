/*
 * One push tag for a device, built through setters. The fields keep the capital initials of the
 * JSON keys; the tags answer uses Identifier and Value the same way. Renaming them would change
 * the keys if the object is serialized by field name.
 */
package com.daltazo.models;

/**
 * One push tag of a device, sent to SetTag as JSON.
 */
public class SetTagModel {

    private String DeviceId;
    private String Identifier;
    private int Type;
    private String Value;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
