/*
 * Keeps one flag in row id 1 of modulestate that tells whether the module list was updated. The
 * constructor creates that row with state 1 when it is missing, and updateModuleState overwrites
 * it. isUpdated reads it back, treating 0 as not updated and any other value as updated.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AppModuleState {
	private SQLiteDatabase db;

	public AppModuleState(Context context) {
		this.db = AppDBHelper.getAppDBHelper(context).getDb();
		insertModuleState();
	}

	private void insertModuleState() {
		Cursor cursor = db.rawQuery("select state from modulestate where id=1",
				null);
		// Inserts only when no row has id 1. On an empty table, the autoincrement id of that first
		// insert is 1.
		if (cursor.getCount() == 0) {
			db.beginTransaction();
			db.execSQL("insert into modulestate(state) values(1)");
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		cursor.close();
	}

	public void updateModuleState(int state) {
		db.beginTransaction();
		db.execSQL("update modulestate set state=? where id=1",
				new Object[] { state });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	private int queryModuleState() {
		// Stays 0, and so reads as not updated, when row id 1 does not exist.
		int state = 0;
		Cursor cursor = db.rawQuery("select state from modulestate where id=1",
				null);
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			state = cursor.getInt(cursor.getColumnIndex("state"));
		}
		cursor.close();
		return state;
	}

	public boolean isUpdated() {
		int state = queryModuleState();
		System.out.println("模块更新了吗？(0,1):" + state);
		if (0 == state) {
			return false;
		} else {
			return true;
		}
	}

}
