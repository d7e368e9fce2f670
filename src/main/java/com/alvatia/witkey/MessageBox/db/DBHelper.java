/*
 * Opens private_letter.db at version 1 and creates its one table on first open, taking the table
 * and column names from DBColumns.
 */
package com.alvatia.witkey.MessageBox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 私信未读记录库：一张表（DBColumns.MSG_TABLE_NAME），每个未读私信的发送人一行
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "private_letter.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" keeps this harmless when the table is already there; _id is an
        // autoincrement row key, and the sender column is plain text.
        db.execSQL("create table if not exists " + DBColumns.MSG_TABLE_NAME
                + " (_id integer primary key autoincrement, " + DBColumns.UNREAD_MSG_FROM + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
