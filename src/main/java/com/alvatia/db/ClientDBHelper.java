/*
 * Keeps one SQLite helper for the whole process over the client database. onCreate builds every
 * table in TABLES from its own createSql. onUpgrade drops those same tables and calls onCreate
 * again, so any version bump discards all rows stored locally.
 */
package com.alvatia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvatia.data.Click;
import com.alvatia.data.OneCategory;
import com.alvatia.data.TwoCategory;

/**
 * 客户端本地库：点击统计与分类缓存表
 */
public class ClientDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "zbj_client.db";
	private static final int DB_VERSION = 1;

	/**
	 * Created lazily under the class lock in getInstance, from the application context.
	 */
	private static ClientDBHelper instance;

	/**
	 * Tables are created in this order, and a table left out of this array is neither created nor
	 * dropped.
	 */
	private static final Table[] TABLES = {Click.table, OneCategory.table, TwoCategory.table};

	private ClientDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized ClientDBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ClientDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Table table : TABLES) {
			db.execSQL(table.createSql());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Table table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table.getName());
		}
		onCreate(db);
	}
}
