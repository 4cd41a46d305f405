/*
 * Does for the moduleyz table what AppModuleYX does for moduleyx, adding a title column. It
 * inserts, updates, reads and deletes a module's title, image id and content by the module id
 * stored in relation_id. Input maps use the keys title, image_id, content and moduleid. Each of
 * those values must be non-null, because toString is called on it.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class AppModuleYZ {
	private SQLiteDatabase db;

	public AppModuleYZ(Context context) {
		this.db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	public void insertModuleYZ(Map<String, Object> modulex) {
		db.beginTransaction();
		db
				.execSQL(
						"insert into  moduleyz(title,image_id,content,relation_id) values(?,?,?,?)",
						new String[] { modulex.get("title").toString(),
								modulex.get("image_id").toString(),
								modulex.get("content").toString(),
								modulex.get("moduleid").toString() });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void deleteModuleYZById(String moduleid) {
		db.beginTransaction();
		db.execSQL("delete from moduleyz where relation_id=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void updateModuleYZById(Map<String, Object> modulex, String moduleid) {
		db.beginTransaction();
		// Overwrites title, image_id and content on every row with this relation_id.
		db
				.execSQL(
						"update moduleyz set title=?,image_id=?,content=? where relation_id=? ",
						new String[] { modulex.get("title").toString(),
								modulex.get("image_id").toString(),
								modulex.get("content").toString(), moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public Map<String, Object> queryModuleYZById(String moduleid) {
		Cursor cursor = db
				.rawQuery(
						"select title,image_id,content from moduleyz where relation_id=?",
						new String[] { moduleid });
		// Moves to the first match before the count check. With no match the method returns null;
		// otherwise it returns a map keyed title, image_id and content, taken from that first row.
		cursor.moveToNext();
		Map<String, Object> map = null;
		if (cursor.getCount() > 0) {
			map = new HashMap<String, Object>();
			String[] columns = cursor.getColumnNames();
			for (int i = 0; i < columns.length; i++) {
				map.put(columns[i].toLowerCase(), cursor.getString(cursor
						.getColumnIndex(columns[i])));
			}
			System.out.println("--模块y_z--" + map);
		}
		cursor.close();
		return map;
	}



}
