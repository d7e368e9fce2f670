/*
 * Opens the statistics SQLite database through one process-wide helper built on the application
 * context, so the static instance holds no Activity. Its single table keys each row by a text id
 * and stores text content; Click reads and writes that table.
 */
package com.telnoren.statistics.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The click-statistics database: one table of stored click logs waiting to be sent.
 */
public class ClientDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "zbj_statistics.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_CLICK = "click";

    private static ClientDBHelper instance;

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
        // IF NOT EXISTS lets onUpgrade call this right after dropping the table, and a repeated
        // call does no harm.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CLICK + " (id TEXT PRIMARY KEY, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored rows are lost when DB_VERSION goes up, and
        // onCreate then rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CLICK);
        onCreate(db);
    }
}
