/*
 * Plain bean of one label, a boolean and three ints with getters and setters. Until set, start
 * reads false, the ints read 0 and label reads null.
 */
package com.daltazo.models;

public class TabsModel {

    private String label;
    /**
     * Exposed as isStart/setStart, following the boolean getter naming convention.
     */
    private boolean start;
    private int api_id;
    private int position;
    private int app_tab_id;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public int getApi_id() {
        return api_id;
    }

    public void setApi_id(int api_id) {
        this.api_id = api_id;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getApp_tab_id() {
        return app_tab_id;
    }

    public void setApp_tab_id(int app_tab_id) {
        this.app_tab_id = app_tab_id;
    }
}
