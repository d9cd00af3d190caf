package com.daltazo.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the monster deals: "data" holds the products, "timestamp" is the server's time,
 * "yyyy-MM-dd HH:mm:ss".
 */
public class MonsterDealsModel {

    @SerializedName("data")
    private MonsterDealDataModel monsterDealDataModels;
    private String timestamp;

    public MonsterDealDataModel getMonsterDealDataModels() {
        return monsterDealDataModels;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
