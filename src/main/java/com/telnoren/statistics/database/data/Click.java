/*
 * Reads and writes rows of the click table through ClientDBHelper. Callers fill the shared
 * instance with setId and setContent and then call insertClick, which stores those two fields.
 * getClick and delete work on the table directly and leave the shared fields alone.
 */
package com.telnoren.statistics.database.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnoren.statistics.database.ClientDBHelper;

/**
 * A stored click log (id, Base64 content). The shared instance is filled and inserted; getClick
 * reads the oldest row.
 */
public class Click {

    private static Click instance;

    private String id;
    private String content;

    public static synchronized Click getInstance() {
        if (instance == null) {
            instance = new Click();
        }
        return instance;
    }

    public void insertClick(ClientDBHelper helper) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("content", content);
        // The id is the primary key, so inserting an id that is already stored replaces that row
        // instead of failing.
        helper.getWritableDatabase().insertWithOnConflict(ClientDBHelper.TABLE_CLICK, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The first row matching selection (all rows when null), ordered by id; null when none.
     */
    public Click getClick(String selection, String[] selectionArgs, ClientDBHelper helper) {
        // Ordered by id as text with a limit of "1", so between ids "10" and "9" the row "10"
        // comes first.
        Cursor cursor = helper.getReadableDatabase().query(ClientDBHelper.TABLE_CLICK,
                new String[]{"id", "content"}, selection, selectionArgs, null, null, "id", "1");
        try {
            if (cursor.moveToFirst()) {
                // Returns a fresh Click rather than the shared instance, so reading never
                // overwrites what a caller is preparing to insert.
                Click click = new Click();
                click.id = cursor.getString(0);
                click.content = cursor.getString(1);
                return click;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public void delete(String id, ClientDBHelper helper) {
        // Deleting an id that isn't stored changes nothing.
        helper.getWritableDatabase().delete(ClientDBHelper.TABLE_CLICK, "id = ?", new String[]{id});
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
