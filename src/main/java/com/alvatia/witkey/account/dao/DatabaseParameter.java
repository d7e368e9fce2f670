/*
 * Gives the name and version of the accounts database and holds the SQL that creates its accounts
 * table.
 */
package com.alvatia.witkey.account.dao;

/**
 * 数据库参数配置
 */
public interface DatabaseParameter {
    // 数据库名字
    String DATABASENAME = "account.db";
    // 数据库版本
    int VERSION = 1;

    String TABLE_ACCOUNTS = "accounts";
    String CREATE_TABLE_ACCOUNTS = "create table accounts (id long, name text, pwd text, avator text, lastTime text);";
}
