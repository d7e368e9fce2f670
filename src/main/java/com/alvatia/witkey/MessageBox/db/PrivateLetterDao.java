package com.alvatia.witkey.MessageBox.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvatia.witkey.MessageBox.model.PrivateLetter;

import java.util.ArrayList;
import java.util.List;

public class PrivateLetterDao {
    private DBHelper helper;

    public PrivateLetterDao(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * 添加新的未读消息
     */
    public long insertOne(PrivateLetter unreadMsg) {
        long result = 0l;

        /**
         * 未读消息发送人已存在，则不再添加
         */
        if (isExist(unreadMsg.getUnreadMessageUserId())) {
            return result;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBColumns.UNREAD_MSG_FROM, unreadMsg.getUnreadMessageUserId());

        result = db.insert(DBColumns.MSG_TABLE_NAME, null, values);
        db.close();

        return result;
    }

    /**
     * 通过未读消息发送人的Id判断其是否已经存在
     */
    public boolean isExist(String unreadMessageUserId) {
        boolean exist = false;
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select * from " + DBColumns.MSG_TABLE_NAME + " where " + DBColumns.UNREAD_MSG_FROM + "=?";
        String[] args = {
                unreadMessageUserId
        };
        Cursor cursor = db.rawQuery(sql, args);
        if (cursor.moveToNext()) {
            exist = true;
        }
        cursor.close();
        db.close();

        return exist;
    }

    /**
     * 删除一条未读消息
     */
    public long deleteOne(String unreadMessageUserId) {

        SQLiteDatabase db = helper.getWritableDatabase();

        long result = db.delete(DBColumns.MSG_TABLE_NAME, DBColumns.UNREAD_MSG_FROM + "= ?", new String[]{
                unreadMessageUserId
        });

        db.close();

        return result;
    }

    /**
     * 查询所有未读消息的发送人
     */
    public List<PrivateLetter> queryAll() {
        List<PrivateLetter> listUnreadMsg = new ArrayList<PrivateLetter>();

        SQLiteDatabase db = helper.getWritableDatabase();

        String sql = "select * from " + DBColumns.MSG_TABLE_NAME + ";";

        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
        	PrivateLetter tempUnreadMsg = new PrivateLetter();
            tempUnreadMsg.setUnreadMessageUserId(cursor.getString(cursor.getColumnIndex(DBColumns.UNREAD_MSG_FROM)));
            listUnreadMsg.add(tempUnreadMsg);
        }
        cursor.close();
        db.close();
        return listUnreadMsg;
    }
}
