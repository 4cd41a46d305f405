/*
 * Inserts, updates, reads and deletes a module's video URL in the module_video table, keyed by the
 * module id stored in relation_id. Each write runs in a transaction that ends in a finally block.
 * A failing statement therefore rolls back instead of leaving the transaction open.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class AppModuleVideo {
	private SQLiteDatabase db;

	public AppModuleVideo(Context context) {
		this.db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	public void insertVideo(Map<String, Object> video) {
		db.beginTransaction();
		try {
			// moduleid, video_url and app_id must all be present in the map, since toString is
			// called on each.
			db.execSQL(
					"insert into module_video(relation_id,video_url,app_id)values(?,?,?)",
					new String[] { video.get("moduleid").toString(),
							video.get("video_url").toString(),
							video.get("app_id").toString() });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Sets the video_url of the row for moduleid.
	 */
	public void updateVideoById(Map<String, Object> video, String moduleid) {
		db.beginTransaction();
		try {
			db.execSQL("update module_video set video_url=? where relation_id=?",
					new String[] { video.get("video_url").toString(),
							moduleid });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public Map<String, Object> queryVideoById(String moduleid) {
		Cursor cursor = db.rawQuery(
				"select video_url from module_video where relation_id=?",
				new String[] { moduleid });
		// Reads only the first matching row. Returns null when the module has no row, otherwise a
		// map with the single key video_url.
		cursor.moveToNext();
		Map<String, Object> map = null;
		if (cursor.getCount() > 0) {
			map = new HashMap<String, Object>();
			String[] columns = cursor.getColumnNames();
			for (int i = 0; i < columns.length; i++) {
				map.put(columns[i].toLowerCase(), cursor.getString(cursor
						.getColumnIndex(columns[i])));
			}
			System.out.println("--视频模块--" + map);
		}
		cursor.close();
		return map;
	}

	public void deleteVideoById(String moduleid) {
		db.beginTransaction();
		try {
			db.execSQL("delete from module_video where relation_id=?",
					new String[] { moduleid });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

}
