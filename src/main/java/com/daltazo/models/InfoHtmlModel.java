package com.daltazo.models;

/**
 * Gson target for the info and terms pages: {"data":{"html":...}}.
 */
public class InfoHtmlModel {

    private InfoDataModel data;

    public InfoDataModel getData() {
        return data;
    }
}
