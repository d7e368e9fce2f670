/*
 * Stores category rows in a local table named twoCateogry, each with preId, preName, twoCategoryId
 * and twoCategoryName beside an integer _id. insertTwoCategory writes one item and records its new
 * row id. getTwoCategory reads matching rows in ascending _id order, and deleteTwoCategory removes
 * rows by _id, with columns located by TwoCategoryField ordinals.
 */
package com.alvatia.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.alvatia.db.ClientDBHelper;
import com.alvatia.db.Table;

import java.util.ArrayList;
import java.util.List;

public class TwoCategory {
	public static final Table table = new Table("twoCateogry",TwoCategoryField.values());
	
	private long id;
	private String preId = null;
	private String preName = null;
	private String twoCategoryId = null;
	private String twoCategoryName = null;
	public String getPreName() {
		return preName;
	}
	public void setPreName(String preName) {
		this.preName = preName;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getPreId() {
		return preId;
	}
	public void setPreId(String preId) {
		this.preId = preId;
	}
	public String getTwoCategoryId() {
		return twoCategoryId;
	}
	public void setTwoCategoryId(String twoCategoryId) {
		this.twoCategoryId = twoCategoryId;
	}
	public String getTwoCategoryName() {
		return twoCategoryName;
	}
	public void setTwoCategoryName(String twoCategoryName) {
		this.twoCategoryName = twoCategoryName;
	}
	
	/**
	 * All four string fields are written, even when null. _id is left out, and the value
	 * table.create returns becomes the item's id before the same item is returned.
	 */
	public static TwoCategory insertTwoCategory(TwoCategory item,ClientDBHelper dbhelper){
		ContentValues values = new ContentValues();
		values.put(TwoCategoryField.preId.name(), item.getPreId());
		values.put(TwoCategoryField.preName.name(), item.getPreName());
		values.put(TwoCategoryField.twoCategoryId.name(), item.getTwoCategoryId());
		values.put(TwoCategoryField.twoCategoryName.name(), item.getTwoCategoryName());
		long _id = table.create(values, dbhelper);
		item.setId(_id);
		return item;
	}

	/**
	 * ids is the selection and val its arguments, both passed straight to table.query. The result
	 * is empty when no row matches and null if anything throws, and an opened cursor is closed in
	 * finally.
	 */
	public static List<TwoCategory> getTwoCategory(String ids, String[] val, ClientDBHelper dbhelper) {
		Cursor cursor = null;
		List<TwoCategory> beanList = new ArrayList<TwoCategory>();
		try {
			cursor = table.query(ids, val, TwoCategoryField._id + " asc", dbhelper);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				TwoCategory info = cursor(cursor);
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
	 * Column reads depend on declaration order: _id at 0, preId 1, preName 2, twoCategoryId 3 and
	 * twoCategoryName 4.
	 */
	private static TwoCategory cursor(Cursor cursor) {
		TwoCategory info = new TwoCategory();
		info.setId(cursor.getLong(TwoCategoryField._id.index()));
		info.setPreId(cursor.getString(TwoCategoryField.preId.index()));
		info.setPreName(cursor.getString(TwoCategoryField.preName.index()));
		info.setTwoCategoryId(cursor.getString(TwoCategoryField.twoCategoryId.index()));
		info.setTwoCategoryName(cursor.getString(TwoCategoryField.twoCategoryName.index()));
		return info;
	}
	
	public static void deleteTwoCategory(String ids,ClientDBHelper dbhelper){
		table.deleteByIds(TwoCategoryField._id, ids, dbhelper);
	}
}
