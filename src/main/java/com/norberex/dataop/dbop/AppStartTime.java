/*
 * Tracks whether the app has started before, using one row in the starttime table of the database
 * obtained from AppDBHelper. isStarted reads that row through getTime. When the table is empty,
 * getTime inserts a row with time 1, so the first call returns false and later calls return true.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AppStartTime {

	private SQLiteDatabase db;

	public AppStartTime(Context context) {
		db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	/**
	 * 判断启动记录是否已经存在（不存在时会插入一条）
	 * 
	 * @return true：已经插入，false：未插入
	 */
	public boolean isStarted() {
		if (getTime() != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 插入运行次数记录
	 */
	private void insertTime() {
		db.beginTransaction();
		db.execSQL("insert into starttime(time)values(1)");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Emptying the table makes the next isStarted call return false and insert the row again.
	 */
	public void clearTime() {
		db.beginTransaction();
		db.execSQL("delete from starttime");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * 获取运行次数
	 */
	private int getTime() {
		int time = 0;
		Cursor c = db.rawQuery("select time from starttime ", null);
		System.out.println(c + "--time--" + 0 + "," + c.getCount());
		c.moveToNext();
		if (c.getCount() != 0) {
			time = c.getInt(c.getColumnIndex("time"));
			System.out.println(c + "--time--" + time + "," + c.getCount());
			c.close();
		} else {
			c.close();
			insertTime();
		}
		return time;
	}

}
