/*
 * Describes a user table with an autoincrement id, a username and a password column. Each constant
 * pairs a column name with its SQL type, and the static block fills the COLUMNS and COLUMNS_TYPE
 * arrays in declaration order.
 */
package com.alvatia.db;

public enum TABLE_USER {
	ID("_id", "integer primary key autoincrement"),// 表ID 自增
	FLD_USERNAME("username", "text"),// 用户名
	FLD_PASSWORD("password", "text");// 密码

	public static String TABLE_NAME = "TABLE_USER";

	public static String[] COLUMNS = new String[TABLE_USER.values().length];// 列名
	public static String[] COLUMNS_TYPE = new String[TABLE_USER.values().length];// 列类型

	public String COLUMN_NAME;
	public String COLUMN_TYPE;

	static {
		// The arrays stay aligned by index: COLUMNS[1] is "username" and COLUMNS_TYPE[1] is
		// "text".
		for (int c = 0; c < values().length; c++) {
			COLUMNS[c] = values()[c].COLUMN_NAME;
		}
		for (int c = 0; c < values().length; c++) {
			COLUMNS_TYPE[c] = values()[c].COLUMN_TYPE;
		}
	}

	TABLE_USER(String column_name, String column_type) {
		this.COLUMN_NAME = column_name;
		this.COLUMN_TYPE = column_type;
	}

	public String getCOLUMN_TYPE() {
		return COLUMN_TYPE;
	}

	public String getCOLUMN_NAME() {
		return COLUMN_NAME;
	}
}
