/*
 * Keeps module YX entries, each an image id, content and two version fields keyed by moduleid, in
 * the moduleyx table via the SQLiteDatabase that AppDBHelper supplies at construction. Inserts,
 * updates and deletes each commit in their own transaction. getModuleYX returns at most one entry,
 * and the refresh version is read and rewritten independently of the content columns, only on rows
 * that already exist.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleYXDetail;
import com.norberex.model.ModuleYX;

public class ModuleYXDetailDBImpl implements ModuleYXDetail {
	private SQLiteDatabase db;

	public ModuleYXDetailDBImpl(Context context) {
		db = AppDBHelper.getAppDBHelper(context).getDb();

	}

	@Override
	public void insertModuleYX(ModuleYX moduleYX) {
		db.beginTransaction();
		// Binding order follows the column list: imageid, content, moduleid, version,
		// refreshversion.
		db.execSQL(
				"insert into  moduleyx(imageid,content,moduleid,version,refreshversion) values(?,?,?,?,?)",
				new String[] { moduleYX.getImageId(), moduleYX.getContent(),
						moduleYX.getModuleId(), moduleYX.getVersion(),
						moduleYX.getRefreshversion() });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void updateModuleYX(ModuleYX moduleYX) {
		db.beginTransaction();
		// moduleid is bound last for the where clause; all rows with it get the four new values,
		// and none is inserted if the id is unknown.
		db.execSQL(
				"update moduleyx set imageid=?,content=?,version=?,refreshversion=? where moduleid=? ",
				new String[] { moduleYX.getImageId(), moduleYX.getContent(),
						moduleYX.getVersion(), moduleYX.getRefreshversion(),
						moduleYX.getModuleId() });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public ModuleYX getModuleYX(String moduleid) {
		ModuleYX moduleYX = null;
		Cursor cursor = db
				.rawQuery(
						"select id,moduleid,imageid,content,version,refreshversion from moduleyx where moduleid=?",
						new String[] { moduleid });
		// Null when no row matches; otherwise only the first row returned is mapped, with each
		// column found by name.
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			moduleYX = new ModuleYX();
			int idPos = cursor.getColumnIndex("id");
			int moduleidPos = cursor.getColumnIndex("moduleid");
			int imageIdPos = cursor.getColumnIndex("imageid");
			int contentPos = cursor.getColumnIndex("content");
			int versionPos = cursor.getColumnIndex("version");
			int refreshVersionPos = cursor
					.getColumnIndex("refreshversion");
			int id = cursor.getInt(idPos);
			String imageId = cursor.getString(imageIdPos);
			String content = cursor.getString(contentPos);
			String moduleId = cursor.getString(moduleidPos);
			String version = cursor.getString(versionPos);
			String refreshVersion = cursor.getString(refreshVersionPos);
			moduleYX.setId(id);
			moduleYX.setImageId(imageId);
			moduleYX.setContent(content);
			moduleYX.setModuleId(moduleId);
			moduleYX.setVersion(version);
			moduleYX.setRefreshversion(refreshVersion);
		}
		cursor.close();
		return moduleYX;
	}

	@Override
	public ModuleYX getModuleYX(String moduleid, BinaryCallback callBack) {
		return null;
	}

	@Override
	public void deleteModuleYX(String moduleid) {
		// Removes all rows with this moduleid, however many there are.
		db.beginTransaction();
		db.execSQL("delete from moduleyx where moduleid=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public String queryVersion(String moduleid) {
		String version = null;
		Cursor cursor = db.rawQuery(
				"select refreshversion from moduleyx where moduleid=? ",
				new String[] { moduleid });
		if (cursor != null && cursor.getCount() > 0) {
			// Leaves after the first row, giving its refreshversion, or null when moduleid has
			// none.
			while (cursor.moveToNext()) {
				version = cursor.getString(cursor
						.getColumnIndex("refreshversion"));
				break;
			}

		}
		cursor.close();
		return version;

	}

	@Override
	public void updateVersion(String version, String moduleid) {
		db.beginTransaction();
		// Updates refreshversion alone on every row for moduleid; content and version keep their
		// stored values.
		db.execSQL("update  moduleyx set refreshversion=? where moduleid=? ",
				new Object[] { version, moduleid });

		db.setTransactionSuccessful();
		db.endTransaction();

	}

}
