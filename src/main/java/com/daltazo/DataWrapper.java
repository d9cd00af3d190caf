/*
 * Wraps a NypProductListModel list in one Serializable object; the constructor stores the given
 * list itself, and the getter returns that same list.
 */
package com.daltazo;

import com.daltazo.models.NypProductListModel;

import java.io.Serializable;
import java.util.ArrayList;

public class DataWrapper implements Serializable {

    private ArrayList<NypProductListModel> list;

	public DataWrapper(ArrayList<NypProductListModel> data) {
		this.list = data;
	}

    public ArrayList<NypProductListModel> getProductList() {
        return list;
    }
}
