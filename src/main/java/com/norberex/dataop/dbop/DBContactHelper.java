/*
 * Opens the lpcache database file for DBHelper through SQLiteOpenHelper; its create and upgrade
 * callbacks only print, so the tables come from DBHelper.createDB.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库创建类
 */
public class DBContactHelper extends SQLiteOpenHelper {

	public DBContactHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		System.out.println("构造库");
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		System.out.println("数据库创建了");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		System.out.println("数据库刷新了");

	}

}
