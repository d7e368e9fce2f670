/*
 * Describes the TABLE_READED schema, where each constant pairs a column name with its SQL type.
 * The static block copies these into the parallel arrays COLUMNS and COLUMNS_TYPE in declaration
 * order, so index c refers to the same constant in both arrays. MainDao builds its inserts and
 * queries from the column-name getter.
 */
package com.alvatia.db;

public enum TABLE_READED {
    ID("_id", "integer primary key autoincrement"), // 表ID
    FLD_USERID("user_id", "text"), // 用户ID
    FLD_TASKID("task_id", "text");// 任务ID

    public static String TABLE_NAME = "TABLE_READED";// 表名

    public static String[] COLUMNS = new String[TABLE_READED.values().length];// 列名
    public static String[] COLUMNS_TYPE = new String[TABLE_READED.values().length];// 列类型

    public String COLUMN_NAME;
    public String COLUMN_TYPE;

    static {
        // Runs after every constant is constructed, so each COLUMN_NAME is set. Reordering the
        // constants reorders both arrays.
        for (int c = 0; c < values().length; c++) {
            COLUMNS[c] = values()[c].COLUMN_NAME;
        }
        for (int c = 0; c < values().length; c++) {
            COLUMNS_TYPE[c] = values()[c].COLUMN_TYPE;
        }
    }

    TABLE_READED(String column_name, String column_type) {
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
