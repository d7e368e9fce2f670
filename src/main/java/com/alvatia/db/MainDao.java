/*
 * Stores and reads, per user, which task ids are in the TABLE_READED SQLite table, through one
 * instance shared across the process. The two add methods open a writable database, insert one row
 * per task with the user id and task id, print and swallow any exception, and close the database
 * in finally. getReadedList selects the rows for one user and turns each into a ReadedTask that
 * holds only its task id. Every method opens and closes its own database handle, so no connection
 * stays open between calls.
 */
package com.alvatia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MainDao extends BaseDao {
    private static MainDao mDao = null;

    /**
     * Built on the first call with that caller's context; later calls get the same instance and
     * their context is ignored.
     */
    public static MainDao getInstance(Context ctx) {
        if (mDao == null)
            mDao = new MainDao(ctx);
        return mDao;
    }

    private MainDao(Context ctx) {
        super(ctx);
    }

    /**
     * 添加多条已读信息
     *
     * @param userId
     * @param list
     */
    public void addReadedTasks(String userId, List<ReadedTask> list) {
        SQLiteDatabase db = getWritableDatabase();
        // There is no transaction: if the second of three inserts throws, the first row stays
        // stored and the third is never tried.
        try {
            for (ReadedTask n : list) {
                ContentValues values = new ContentValues();
                values.put(TABLE_READED.FLD_USERID.getCOLUMN_NAME(), userId);
                values.put(TABLE_READED.FLD_TASKID.getCOLUMN_NAME(),
                        n.getTaskId());

                // insertOrThrow raises an exception on failure instead of returning -1, so a
                // failed insert ends the loop through the catch below.
                db.insertOrThrow(TABLE_READED.TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 添加一条已读信息
     *
     * @param userId
     * @param t
     */
    public void addReadedTask(String userId, ReadedTask t) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(TABLE_READED.FLD_USERID.getCOLUMN_NAME(), userId);
            values.put(TABLE_READED.FLD_TASKID.getCOLUMN_NAME(), t.getTaskId());

            db.insertOrThrow(TABLE_READED.TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 获取已读列表
     *
     * @param userId
     * @return
     */
    public List<ReadedTask> getReadedList(String userId) {
        Cursor cursor = null;
        List<ReadedTask> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // The user id is bound as an argument rather than concatenated. A null userId becomes
            // the text "null" through String.valueOf, so it matches only rows holding that literal
            // text.
            cursor = db.query(TABLE_READED.TABLE_NAME, null,
                    TABLE_READED.FLD_USERID.getCOLUMN_NAME() + " = ?",
                    new String[]{String.valueOf(userId)}, null, null, null);
            // With no matching rows the loop never runs and an empty list, not null, is returned.
            while (cursor.moveToNext()) {
                ReadedTask r = new ReadedTask();
                String taskId = cursor.getString(cursor
                        .getColumnIndex(TABLE_READED.FLD_TASKID
                                .getCOLUMN_NAME()));
                r.setTaskId(taskId);
                list.add(r);
            }
        } finally {
            closeCursor(cursor);
            db.close();
        }
        return list;
    }

    /**
     * 关闭cursor
     *
     * @param cursor
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

}
