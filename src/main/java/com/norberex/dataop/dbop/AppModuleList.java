/*
 * Stores and reads the module list in the modulelist table, passing each module in or out as a
 * map. Writers take maps keyed id, type, type2, name, icon and moduleorder, where id goes to the
 * moduleid column. Readers return maps keyed by lowercased column names, with every value read as
 * a string. Each write runs inside its own transaction on the shared database from AppDBHelper.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppModuleList {
	private SQLiteDatabase db;

	public AppModuleList(Context context) {
		this.db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	private void insertOneModule(List<Map<String, Object>> data) {
		StringBuffer sql = new StringBuffer();
		sql.append("insert into modulelist(moduleid,type,type2,name,icon,moduleorder) values ");
		for (int i = 0; i < data.size(); i++) {
			sql.append("(?,?,?,?,?,?),");
		}
		// Drops the trailing comma. For two maps the statement ends in
		// (?,?,?,?,?,?),(?,?,?,?,?,?), and sqlArg holds 12 values in the same column order.
		sql.deleteCharAt(sql.length() - 1);
		Object[] sqlArg = new Object[data.size() * 6];
		for (int i = 0, j = 0; i < data.size(); i++) {
			Map<String, Object> map = data.get(i);
			sqlArg[j++] = map.get("id");
			sqlArg[j++] = map.get("type");
			sqlArg[j++] = map.get("type2");
			sqlArg[j++] = map.get("name");
			sqlArg[j++] = map.get("icon");
			sqlArg[j++] = map.get("moduleorder");
		}
		db.beginTransaction();
		db.execSQL(sql.toString(), sqlArg);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void insertModule(List<Map<String, Object>> data) {
		db.beginTransaction();
		// Runs one statement per map inside a single transaction. A key missing from a map binds
		// null for that column.
		for (int i = 0; i < data.size(); i++) {
			Map<String, Object> map = data.get(i);
			Object[] sqlArg = new Object[] { map.get("id"), map.get("type"),
					map.get("type2"), map.get("name"), map.get("icon"),
					map.get("moduleorder") };
			db.execSQL(
					"insert into modulelist(moduleid,type,type2,name,icon,moduleorder) values(?,?,?,?,?,?)",
					sqlArg);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void deleteAllModule() {
		db.beginTransaction();
		// The condition 2=? with argument 2 is always true, so every row is removed.
		db.execSQL("delete from modulelist where 2=?", new Object[] { 2 });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void deleteModuleById(String moduleid) {
		db.beginTransaction();
		db.execSQL("delete from modulelist where moduleid=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void updateModuleById(String moduleid, Map<String, Object> module) {
		db.beginTransaction();
		// toString is called on name, icon and moduleorder, so each must be present in the map.
		// The type and type2 columns are left unchanged.
		db.execSQL(
				"update modulelist set name=?,icon=?,moduleorder=? where moduleid=?",
				new String[] { module.get("name").toString(),
						module.get("icon").toString(),
						module.get("moduleorder").toString(), moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public List<Map<String, Object>> getModuleList() {
		// moduleorder has text affinity, so values compare as text; for example, 10 sorts before
		// 2.
		Cursor cursor = db
				.rawQuery(
						"select * from modulelist    order by moduleorder asc",
						null);
		String[] columnNames = cursor.getColumnNames();
		List<Map<String, Object>> list = null;
		// Returns null rather than an empty list when the table has no rows.
		if (cursor.getCount() > 0) {
			list = new ArrayList<Map<String, Object>>();
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < columnNames.length; i++) {
					map.put(columnNames[i].toLowerCase(),
							cursor.getString(i));
				}
				list.add(map);
			}
			System.out.println("--全部模块--" + list);

		}
		cursor.close();
		return list;

	}

	public Map<String, Object> getOneModuleById(String moduleid) {
		Cursor cursor = db.rawQuery("select * from modulelist where moduleid=?",new String[]{moduleid});
		String[] columnNames = cursor.getColumnNames();
		Map<String, Object> map = null;
		// Positions on the first matching row. Only that row is read even if several share the
		// moduleid, and null is returned when none match.
		cursor.moveToNext();
		if (cursor != null && cursor.getCount() > 0) {
			map = new HashMap<String, Object>();
			for (int i = 0; i < columnNames.length; i++) {
				map.put(columnNames[i].toLowerCase(),
						cursor.getString(cursor
								.getColumnIndex(columnNames[i])));
			}
			System.out.println("--单个模块--" + map);
		}
		cursor.close();
		return map;
	}
}
