package com.daltazo.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the data access objects: holds the database they work on.
 */
public abstract class AbstractDao {

	protected SQLiteDatabase db;
}
