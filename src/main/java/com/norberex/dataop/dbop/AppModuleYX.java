/*
 * Inserts, updates, reads and deletes a module's image id and content in the moduleyx table, keyed
 * by the module id stored in relation_id. Maps passed in use the keys image_id, content and
 * moduleid. queryModuleYXById returns a map keyed image_id and content, or null when no row
 * matches.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class AppModuleYX {
	private SQLiteDatabase db;

	public AppModuleYX(Context context) {
		this.db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	public void insertModuleYX(Map<String, Object> modulex) {
		db.beginTransaction();
		// toString is called on each value, so all three keys must be present in the map.
		db
				.execSQL(
						"insert into  moduleyx(image_id,content,relation_id) values(?,?,?)",
						new String[] { modulex.get("image_id").toString(),
								modulex.get("content").toString(),
								modulex.get("moduleid").toString() });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void deleteModuleYXById(String moduleid) {
		db.beginTransaction();
		db.execSQL("delete from moduleyx where relation_id=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void updateModuleYXById(Map<String, Object> modulex, String moduleid) {
		db.beginTransaction();
		// Updates every row with this relation_id, not just the first.
		db
				.execSQL(
						"update moduleyx set image_id=?,content=? where relation_id=? ",
						new String[] { modulex.get("image_id").toString(),
								modulex.get("content").toString(), moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public Map<String, Object> queryModuleYXById(String moduleid) {
		Cursor cursor = db
				.rawQuery(
						"select image_id,content from moduleyx where relation_id=?",
						new String[] { moduleid });
		// Only the first matching row is read into the map.
		cursor.moveToNext();
		Map<String, Object> map = null;
		if (cursor.getCount() > 0) {
			map = new HashMap<String, Object>();
			String[] columns = cursor.getColumnNames();
			for (int i = 0; i < columns.length; i++) {
				map.put(columns[i].toLowerCase(), cursor.getString(cursor
						.getColumnIndex(columns[i])));
			}
			System.out.println("--模块y_x--" + map);
		}
		cursor.close();
		return map;
	}

}
