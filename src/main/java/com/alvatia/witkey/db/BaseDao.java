/*
 * Creates the legacy database at version 1 by running every creation statement that MainSchema
 * lists. When the version rises, it runs every drop statement and then creates the tables again,
 * so all stored rows are lost on upgrade.
 */
package com.alvatia.witkey.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the legacy database named by MainSchema and creates or drops every table the schema lists.
 */
public class BaseDao extends SQLiteOpenHelper {
	/**
	 * Raising this number is what makes onUpgrade run on existing installs.
	 */
	private static final int DB_VERSION = 1;

	public BaseDao(Context ctx) {
		super(ctx, MainSchema.SCHEMA_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : MainSchema.getTableCreationList().values()) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String sql : MainSchema.getDropList().values()) {
			db.execSQL(sql);
		}
		onCreate(db);
	}
}
