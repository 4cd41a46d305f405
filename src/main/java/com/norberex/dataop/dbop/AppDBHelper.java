/*
 * Keeps one process-wide helper whose SQLiteOpenHelper opens the lpcache database at version 1.
 * getDb opens the writable database lazily, on first call or after closeAppDB, and then runs
 * createAllTable. This way every table exists before a caller uses the handle. The data-access
 * classes in this package share that handle through getAppDBHelper(context).getDb().
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDBHelper {
	private static AppDBHelper appDBHelper;
	private Context context;
	private static ConnectDB connectDB = null;
	private SQLiteDatabase db;
	private static final String DBNAME = "lpcache";
	private static final int DBVER = 1;

	private AppDBHelper() {

	}

	public static AppDBHelper getAppDBHelper(Context context) {
		// Only the first call's context is used; contexts passed later are ignored once the
		// instance exists.
		if (appDBHelper == null) {
			// 创建appDBHelper
			appDBHelper = new AppDBHelper();
			connectDB = appDBHelper.new ConnectDB(context, DBNAME, null, DBVER);
		}
		return appDBHelper;
	}

	public SQLiteDatabase getDb() {
		if (db == null) {
			db = connectDB.getWritableDatabase();
			createAllTable();
		}
		return db;
	}

	/**
	 * The next getDb opens the database again.
	 */
	public void closeAppDB() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	// create all tables once the database is open
	private void createAllTable() {
		// 更多表待加入。。。。
		if (db != null) {
			AppDBCtbSql ctbSql = new AppDBCtbSql();
			String[] tables = { ctbSql.MODULEX, ctbSql.MODULEY,
					ctbSql.PARTNERS, ctbSql.RECRUIT, ctbSql.MODULEYX,
					ctbSql.MODULEYZ, ctbSql.CONTACTUS, ctbSql.LOCATION,
					ctbSql.VIDEO, ctbSql.STARTTIME, ctbSql.MODULELIST,
					ctbSql.CACHEIMAGE, ctbSql.SERVERURL, ctbSql.MODULESTATE };
			// Runs the create statements in one transaction. Because each uses IF NOT EXISTS,
			// rerunning them on every reopen leaves existing tables and rows untouched.
			db.beginTransaction();
			for (String sql : tables) {
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			System.out.println("在AppDBHelper中，更多表的创建待加入");
		}
	}

	private class ConnectDB extends SQLiteOpenHelper {

		public ConnectDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
			System.out.println("数据库创建了");
		}

		// when version upgrade
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

		/**
		 * Left empty because tables are created from getDb through createAllTable instead.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

		}
	}
}
