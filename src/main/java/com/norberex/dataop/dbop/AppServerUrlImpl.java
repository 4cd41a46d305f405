/*
 * Implements AppServerUrl by keeping the server URL and app id in the serverurl table of the
 * shared database.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norberex.dataop.AppServerUrl;
import com.norberex.model.ServerUrl;

public class AppServerUrlImpl implements AppServerUrl {
	private SQLiteDatabase db;
	private Context context;

	public AppServerUrlImpl(Context context) {
		this.context = context;
		this.db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	@Override
	public ServerUrl queryUrl() {
		ServerUrl url = null;
		Cursor cursor = db.rawQuery("select serverurl,appId from serverurl ",
				null);
		// Reads only the first row the query returns, and gives null when the table is empty.
		if (null != cursor && cursor.getCount() > 0) {
			cursor.moveToNext();
			url = new ServerUrl();
			url.setServerUrl(cursor.getString(cursor
					.getColumnIndex("serverurl")));
			url.setAppId(cursor.getString(cursor
					.getColumnIndex("appId")));
		}
		cursor.close();
		return url;
	}

	@Override
	public void insertUrl(ServerUrl url) {
		db.beginTransaction();
		// Adds a row on every call without removing earlier ones.
		db.execSQL("insert into serverurl(serverurl,appId) values(?,?)",
				new Object[] { url.getServerUrl(), url.getAppId() });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

}
