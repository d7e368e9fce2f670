/*
 * Builds the SQL text to create, drop and select from each table listed as a constant, keyed by
 * table name, once when the class loads. Each constant pairs a table name with parallel arrays of
 * column names and column types. The static block walks every constant to fill the three statement
 * maps, and callers fetch the finished maps through the static getters.
 */
package com.alvatia.witkey.db;

import com.alvatia.db.TABLE_READED;

import java.util.HashMap;
import java.util.Map;

public enum MainSchema {
	READED(TABLE_READED.TABLE_NAME, TABLE_READED.COLUMNS,
			TABLE_READED.COLUMNS_TYPE), ;
	
	public static final String SCHEMA_NAME = "WITKEY_DB_SCHEMA";
	public final String TABLE_NAME;
	public final String[] TABLE_COLUM;
	public final String[] TABLE_COLUM_TYPE;
	/**
	 * These maps are declared before the static block, so they already exist when it fills them
	 * after the constants are built.
	 */
	private static final Map<String, MainSchema> TABLE_BY_NAME = new HashMap<String, MainSchema>();
	private static final Map<String, String> TABLE_CREATION_LIST = new HashMap<String, String>(); // 所有表的创建语句
	private static final Map<String, String> TABLE_DROP_LIST = new HashMap<String, String>();// 所有表的删除语句
	private static final Map<String, String> TABLE_SELECT = new HashMap<String, String>();// 所有表的查询语句

	static {
		for (MainSchema schema : values()) {
			TABLE_BY_NAME.put(schema.TABLE_NAME, schema);
		}
		// 所有表的创建语句
		for (MainSchema schema : values()) {
			StringBuffer sql = new StringBuffer();
			sql.append("create table ");
			sql.append(schema.TABLE_NAME + " (");
			for (int i = 0; i < schema.TABLE_COLUM.length; i++) {
				sql.append(schema.TABLE_COLUM[i] + " ");
				sql.append(schema.TABLE_COLUM_TYPE[i] + " ");
				if (i < (schema.TABLE_COLUM.length - 1))
					sql.append(", ");
			}
			sql.append(") ");
			TABLE_CREATION_LIST.put(schema.TABLE_NAME, sql.toString());
		}
		// 所有表的删除语句
		for (MainSchema schema : values()) {
			StringBuffer sql = new StringBuffer();
			sql.append("DROP TABLE IF EXISTS ");
			sql.append(schema.TABLE_NAME);
			TABLE_DROP_LIST.put(schema.TABLE_NAME, sql.toString());
		}
		// 所有表的查询语句
		for (MainSchema schema : values()) {
			StringBuffer sql = new StringBuffer();
			sql.append("select ");
			for (int i = 0; i < schema.TABLE_COLUM.length; i++) {
				sql.append(schema.TABLE_COLUM[i] + " ");
				if (i < (schema.TABLE_COLUM.length - 1))
					sql.append(", ");
			}
			sql.append("from ");
			sql.append(schema.TABLE_NAME);
			TABLE_SELECT.put(schema.TABLE_NAME, sql.toString());
		}
	}

	private MainSchema(String name, String[] colum, String[] colum_type) {
		this.TABLE_NAME = name;
		this.TABLE_COLUM = colum;
		this.TABLE_COLUM_TYPE = colum_type;
	}
	
	/**
	 * Returns the live map rather than a copy, so a change made by one caller is seen by all
	 * others.
	 */
	public static Map<String, String> getTableCreationList() {
		return TABLE_CREATION_LIST;
	}

	public static Map<String, String> getDropList() {
		return TABLE_DROP_LIST;
	}
	
	public static Map<String, String> getTablesList() {
		return TABLE_SELECT;
	}
}
