/*
 * Stores categories, each an id string and a name beside an integer _id, in a local table named
 * onecategory. insertNewRelease writes one and copies the new row id back, getRelease reads
 * matching rows ordered by _id, and deleteRelease removes rows by _id. All column positions come
 * from OneCategoryField.
 */
package com.alvatia.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.alvatia.db.ClientDBHelper;
import com.alvatia.db.Table;

import java.util.ArrayList;
import java.util.List;

public class OneCategory {
	public static final Table table = new Table("onecategory",OneCategoryField.values());
	
	private long id;
	private String oneCategoryId = null;
	private String oneCategoryName = null;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getOneCategoryId() {
		return oneCategoryId;
	}
	public void setOneCategoryId(String oneCategoryId) {
		this.oneCategoryId = oneCategoryId;
	}
	public String getOneCategoryName() {
		return oneCategoryName;
	}
	public void setOneCategoryName(String oneCategoryName) {
		this.oneCategoryName = oneCategoryName;
	}
	/**
	 * Mutates and returns the given item, setting its id to whatever table.create returns for the
	 * new row; _id itself is not put.
	 */
	public static OneCategory insertNewRelease(OneCategory item,ClientDBHelper dbhelper){
		ContentValues values = new ContentValues();
		values.put(OneCategoryField.oneCategoryId.name(), item.getOneCategoryId());
		values.put(OneCategoryField.oneCategoryName.name(), item.getOneCategoryName());
		long _id = table.create(values, dbhelper);
		item.setId(_id);
		return item;
	}

	/**
	 * Returns an empty list when nothing matches but null when the query throws, so callers must
	 * handle both cases.
	 */
	public static List<OneCategory> getRelease(String ids, String[] val, ClientDBHelper dbhelper) {
		Cursor cursor = null;
		List<OneCategory> beanList = new ArrayList<OneCategory>();
		try {
			cursor = table.query(ids, val, OneCategoryField._id + " asc", dbhelper);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				OneCategory info = cursor(cursor);
				beanList.add(info);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return beanList;
	}
	/**
	 * Reads columns by ordinal, so the cursor must list _id, oneCategoryId and oneCategoryName in
	 * that order.
	 */
	private static OneCategory cursor(Cursor cursor) {
		OneCategory info = new OneCategory();
		info.setId(cursor.getLong(OneCategoryField._id.index()));
		info.setOneCategoryId(cursor.getString(OneCategoryField.oneCategoryId.index()));
		info.setOneCategoryName(cursor.getString(OneCategoryField.oneCategoryName.index()));
		return info;
	}
	
	public static void deleteRelease(String ids,ClientDBHelper dbhelper){
		table.deleteByIds(OneCategoryField._id, ids, dbhelper);
	}
}
