/*
 * Records which tasks a user has read, in a single table whose name and columns come from
 * TABLE_READED, and reads them back. getInstance hands out one shared instance, and each method
 * opens its own database handle and closes it before returning, so calls need no setup or order.
 * Writes add one row per user id and task id pair, and reads turn that user's rows back into
 * ReadedTask objects that hold only the task id.
 */
package com.alvatia.witkey.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvatia.db.TABLE_READED;
import com.alvatia.witkey.model.user.ReadedTask;

import java.util.ArrayList;
import java.util.List;

public class MainDao extends BaseDao {
	/**
	 * Created on the first getInstance call and reused after that, so the Context passed to any
	 * later call is ignored.
	 */
	private static MainDao mDao = null;

	public static MainDao getInstance(Context ctx) {
		if (null == mDao)
			mDao = new MainDao(ctx);
		return mDao;
	}

	private MainDao(Context ctx) {
		super(ctx);
	}

	public void addReadedTasks(String userId, List<ReadedTask> mReadedTaskList) {
		SQLiteDatabase db = getWritableDatabase();
		try {
        	// A failing insert ends the loop, and the exception is only printed. Rows inserted
        	// before it stay in the table, since no transaction wraps them, and the caller gets no
        	// error.
        	for(ReadedTask readedTask:mReadedTaskList){
			   ContentValues cv = new ContentValues();
			   cv.put(TABLE_READED.FLD_USERID.getCOLUMN_NAME(), userId);
			   cv.put(TABLE_READED.FLD_TASKID.getCOLUMN_NAME(), readedTask.getTaskId());
			   db.insertOrThrow(TABLE_READED.TABLE_NAME, null, cv);
        	}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		};
	}

	/**
	 * 增加一条已阅读的task信息
	 */
	public void addReadedTask(String userId, ReadedTask readedTask) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put(TABLE_READED.FLD_USERID.getCOLUMN_NAME(), userId);
			cv.put(TABLE_READED.FLD_TASKID.getCOLUMN_NAME(), readedTask.getTaskId());
			db.insertOrThrow(TABLE_READED.TABLE_NAME, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		};
	}

	/**
	 * 查询已阅读的taskList
	 */
	public List<ReadedTask> getReadedList(String userId) {
		List<ReadedTask> list = new ArrayList<ReadedTask>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		try {
			// A null column list selects every column, but only the task id column is read below.
			c = db.query(TABLE_READED.TABLE_NAME, null, TABLE_READED.FLD_USERID.getCOLUMN_NAME() +" = ?",
					new String[] { String.valueOf(userId) },
					null, null, null);
			while (c.moveToNext()) {
				ReadedTask readedTask = new ReadedTask();			
				String readedTaskid = c.getString(c
						.getColumnIndex(TABLE_READED.FLD_TASKID.getCOLUMN_NAME()));			
				readedTask.setTaskId(readedTaskid);				
				list.add(readedTask);
			}
		} finally {
			// The cursor is closed before the database it came from. closeCursor skips it when the
			// query threw before c was assigned.
			closeCursor(c);
			db.close();
		}

		return list;
	}

	private void closeCursor(Cursor cr) {
		if (null != cr) {
			cr.close();
		}
	}
}
