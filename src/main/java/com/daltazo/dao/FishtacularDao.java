package com.daltazo.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps the given database in the inherited db field for later queries.
 */
public class FishtacularDao  extends AbstractDao {

	/**
	 * Constructor. Accepts database to be managed.
	 * 
	 * @param db
	 *            Database to be managed.
	 */
	public FishtacularDao(SQLiteDatabase db) {
		this.db = db;
	}

}
