/*
 * Wraps one process-wide SQLite helper and database handle, which every adapter instance shares
 * through static fields and a common lock. The constructor builds the helper only once, then opens
 * and closes the database so that the accounts table exists. Each doSql or query call runs under
 * the lock and raises the helper's counter. It opens a writable database only when the counter
 * goes from 0 to 1. doSql then calls close, which closes the helper once the counter is back at 0.
 */
package com.alvatia.witkey.account.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** 
 * 数据库适配器，抽象出数据库访问 
 *  基于原子计数和synchronized，保证只有一个数据库实例存在，提供给多个处理线程访问，保证安全性和效率
 */  
public class DatabaseAdapater implements DatabaseParameter {
	private static DatabaseHelper dbHelper = null;  
	private static SQLiteDatabase db = null;  
	private static Object lock = new Object();  
	
	/** 
	 * 数据库接口 -- 构造函数 
	 * 默认构造，实例化数据库访问帮助类
	 * @param context 上下文
	 */
	public DatabaseAdapater(Context context) {
		synchronized (lock) {  
			if (null == dbHelper) {  
				this.dbHelper = new DatabaseHelper(context);
				//创建数据库辅助类实例
				createDB();
			}  
		}  
	}
  
	/** 
	 * 数据库初始化（创建表等） 
	 */  
	public void createDB() {  
		// 首次初始化 初始化一张表  
		dbHelper.getReadableDatabase();  
		// Opening the database here runs onCreate on first use, which creates the accounts table,
		// and the handle is closed right after.
		db = dbHelper.getReadableDatabase();  
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  
		}  
		db.close();  
	}  

	private SQLiteDatabase getReadableDb(){
		// 增加操作线程，并对首次操作开启数据库  
		if (dbHelper.getAtom().incrementAndGet() == 1){  
			db = dbHelper.getReadableDatabase();  
		}
		return db;
	}
	
	private SQLiteDatabase getWritableDb(){
		// 增加操作线程，并对首次操作开启数据库  
		if (dbHelper.getAtom().incrementAndGet() == 1){  
			db = dbHelper.getWritableDatabase();  
		}
		return db;
	}
	
	/** 
	 * 执行单条 sql 语句， 用于更新表等的相关操作 
	 * @param sql 需要执行的 sql语句
	 * @return 是否执行成功
	 */  
	public boolean doSql(String sql) {  
		synchronized (lock) {  
			boolean flag = false;  
			try {  
				db = getWritableDb();
				
				db.beginTransaction();  
				db.execSQL(sql);  
				db.setTransactionSuccessful();  
				flag = true;  
			} catch (Exception e) {  
				e.printStackTrace();  
			} finally {
				// endTransaction commits only if setTransactionSuccessful ran, so after a failed
				// execSQL the work is rolled back.
				try {
					if(db.inTransaction())
						db.endTransaction();  
				} catch (Exception e) { 
				
				}
				close();  
			}  
			return flag;  
		}  
	}  
	
	/** 
	* 执行多条 sql 语句， 用于更新表等的相关操作 
	 * @param sqlList 需要执行的 sql语句列表
	 * @return 是否执行成功
	*/  
	public boolean doSql(List<String> sqlList) {  
		synchronized (lock) {  
			boolean flag = false;  
			try {  
				db = getWritableDb();
				
				db.beginTransaction();  
				// A null or empty list leaves the transaction unmarked, so it ends without a
				// commit and false is returned.
				if(sqlList!=null && !sqlList.isEmpty()){
					for(String sql:sqlList){
						db.execSQL(sql);
					}
					db.setTransactionSuccessful();  
					flag = true;   
				}
				
			} catch (Exception e) {  
				e.printStackTrace();  
			} finally {
				try {
					if(db.inTransaction()) 
						db.endTransaction();  
				} catch (Exception e) { 
				
				}
				close();  
			}  
			return flag;
		}  
	}  
	
	
	/** 
	 * 执行查询 
	 * @param sql 需要执行的 sql语句
	 * @return 查询返回的结果集
	 */  
	public Cursor query(String sql) {  
		synchronized (lock) {
			Cursor c = null;
			db = getWritableDb();
			c = db.rawQuery(sql, null);  
			// The cursor is returned already on its first row, or null is returned when the query
			// yields no rows.
			if (null != c && c.getCount() > 0) {  
				c.moveToFirst();  
			} else {  
				if (c != null) {  
					c.close();  
				}  
				c = null;  
			}  
			return c;
		}  
	}  

	/** 
	 * 减少操作线程，如操作线程为0，则关闭数据库 
	 */  
	public void close() {  
		// For one doSql the counter goes from 0 to 1 and back to 0 here, which closes the helper.
		if (dbHelper.getAtom().decrementAndGet() == 0) { 
			dbHelper.close();  
		}
	}  
  

	/** 
	 * 创建一个数据库帮助类，负责数据库的创建、删除、更新 
	 */  
	public static class DatabaseHelper extends SQLiteOpenHelper {  
		/**
		 * Counts current users of the database and is shared by every adapter, because the helper
		 * is one static instance.
		 */
		private AtomicInteger atom = new AtomicInteger();  
		  
		public DatabaseHelper(Context context) {  
			super(context, DATABASENAME, null, VERSION);  
		}  
  
		@Override  
		public void onCreate(SQLiteDatabase db) {  
			//创建表
			db.execSQL(CREATE_TABLE_ACCOUNTS);  
		}  
  
		@Override  
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
		}  
  
		public AtomicInteger getAtom() {  
			return atom;  
		}  
	}
}
