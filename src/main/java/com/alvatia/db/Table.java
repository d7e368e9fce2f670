/*
 * Describes one SQLite table by its name and ordered fields, and runs statements on it through the
 * ClientDBHelper passed to each call. The Table holds no connection of its own. createSql builds
 * the DDL, and the other methods wrap insert, query and delete, binding values as arguments.
 */
package com.alvatia.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.alvatia.data.Field;

/**
 * 一张表：表名与按列顺序排列的字段
 */
public class Table {

	private final String name;
	private final Field[] fields;

	public Table(String name, Field[] fields) {
		this.name = name;
		this.fields = fields;
	}

	public String getName() {
		return name;
	}

	/**
	 * 建表语句，列按字段声明顺序
	 */
	public String createSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			// Example: fields id INTEGER and name TEXT on table t give CREATE TABLE IF NOT EXISTS
			// t (id INTEGER, name TEXT).
			sb.append(fields[i].name()).append(' ').append(fields[i].type());
		}
		return sb.append(")").toString();
	}

	/**
	 * 插入一行，返回行号，失败为 -1
	 */
	public long create(ContentValues values, ClientDBHelper dbHelper) {
		return dbHelper.getWritableDatabase().insert(name, null, values);
	}

	/**
	 * 查询全部列，selection 为null时取全部行
	 */
	public Cursor query(String selection, String[] selectionArgs, String orderBy, ClientDBHelper dbHelper) {
		return dbHelper.getReadableDatabase().query(name, null, selection, selectionArgs, null, null, orderBy);
	}

	/**
	 * 删除 field 等于 value 的行
	 */
	public int deleteBy(Field field, String value, ClientDBHelper dbHelper) {
		// Only the column name enters the SQL text, and the value is bound through the ?
		// placeholder.
		return dbHelper.getWritableDatabase().delete(name, field.name() + " = ?", new String[]{value});
	}

	/**
	 * 删除 field 在 ids（逗号分隔）中的行
	 */
	public int deleteByIds(Field field, String ids, ClientDBHelper dbHelper) {
		// Example: " 3, 5," splits into "3" and " 5" (Java's split drops the trailing empty
		// piece), trimming gives "3" and "5", and the clause becomes col IN (?, ?). There is one
		// placeholder per value.
		String[] values = ids.split(",");
		StringBuilder in = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i].trim();
			in.append(i == 0 ? "?" : ", ?");
		}
		return dbHelper.getWritableDatabase().delete(name, field.name() + " IN (" + in + ")", values);
	}

	public int deleteAll(ClientDBHelper dbHelper) {
		// A null where-clause removes every row of this table.
		return dbHelper.getWritableDatabase().delete(name, null, null);
	}
}
