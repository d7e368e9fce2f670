/*
 * Keeps click rows, a clickid and a content string beside an integer _id, in a local table named
 * click. The shared instance from getInstance carries the values that insertClick writes. getClick
 * reads the earliest matching row into a new Click, and delete and deleteAll remove rows.
 */
package com.alvatia.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.alvatia.db.ClientDBHelper;
import com.alvatia.db.Table;
import com.alvatia.log.Log;

public class Click {
	public static final Table table = new Table("click",ClickField.values());
	
	private static Click instance;
	private String id;
	private String content = null;
	private Click(){
		
	}
	/**
	 * Synchronized so that concurrent first calls create only one shared instance.
	 */
	public static synchronized Click getInstance(){
		if (instance == null) {
			instance = new Click();
		}
		return instance;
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
	/**
	 * Writes this object's current id and content. _id is not supplied, and the row id that
	 * table.create returns is only logged.
	 */
	public void insertClick(ClientDBHelper dbhelper){
		ContentValues values = new ContentValues();
		values.put(ClickField.content.name(), this.content);
		values.put(ClickField.clickid.name(), this.id);
		long _id = table.create(values, dbhelper);
		Log.d("------insertClick------"+_id, id+"");
	}

	/**
	 * Returns null when no row matches or the query throws; otherwise maps only the first row in
	 * ascending _id order.
	 */
	public Click getClick(String ids, String[] val, ClientDBHelper dbhelper) {
		Cursor cursor = null;
		try {
			cursor = table.query(ids, val, ClickField._id + " asc", dbhelper);
			cursor.moveToFirst();
			if (cursor.isAfterLast()) {
				return null;
			} else {
				Click info = cursor(cursor);
				cursor.close();
				return info;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	private Click cursor(Cursor cursor) {
		Click info = new Click();
		info.setId(cursor.getString(ClickField.clickid.index()));
		info.setContent(cursor.getString(ClickField.content.index()));
		return info;
	}
	public void delete(String id, ClientDBHelper dbhelper){
		
		Log.d("------deleteClick------", id);
		table.deleteBy(ClickField.clickid, id, dbhelper);
	}
	
	/**
	 * 删除所有数据表操作
	 * 
	 * @param dbhelper
	 */
	public void deleteAll(ClientDBHelper dbhelper) {
		table.deleteAll(dbhelper);
	}
		
	
}
