/*
 * Keeps module YZ entries, each with image id, title, content and two version fields keyed by
 * moduleid, in the moduleyz table through the SQLiteDatabase taken from AppDBHelper at
 * construction. Every write runs in its own transaction, and getModuleYZ maps at most one row into
 * a ModuleYZ. The refresh version is read and set separately from the other columns, and setting
 * it changes only rows that already exist.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleYZDetail;
import com.norberex.model.ModuleYZ;

public class ModuleYZDetailDBImpl implements ModuleYZDetail {
	private SQLiteDatabase db;

	public ModuleYZDetailDBImpl(Context context) {
		db = AppDBHelper.getAppDBHelper(context).getDb();

	}

	@Override
	public void insertModuleYZ(ModuleYZ moduleYZ) {
		db.beginTransaction();
		// Six values in column-list order: imageid, title, content, moduleid, version,
		// refreshversion.
		db.execSQL(
				"insert into  moduleyz(imageid,title,content,moduleid,version,refreshversion) values(?,?,?,?,?,?)",
				new String[] { moduleYZ.getImageId(), moduleYZ.getTitle(),
						moduleYZ.getContent(), moduleYZ.getModuleId(),
						moduleYZ.getVersion(), moduleYZ.getRefreshversion() });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void updateModuleYZ(ModuleYZ moduleYZ) {
		db.beginTransaction();
		// The where value moduleid is bound last; title is overwritten along with image, content
		// and both versions on every matching row, and an unknown id changes nothing.
		db.execSQL(
				"update moduleyz set imageid=?,title=?,content=?,version=?,refreshversion=? where moduleid=? ",
				new String[] { moduleYZ.getImageId(), moduleYZ.getTitle(),
						moduleYZ.getContent(), moduleYZ.getVersion(),
						moduleYZ.getRefreshversion(), moduleYZ.getModuleId() });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public ModuleYZ getModuleYZ(String moduleid) {
		ModuleYZ moduleYZ = null;
		Cursor cursor = db
				.rawQuery(
						"select id,moduleid,title,imageid,content,version,refreshversion from moduleyz where moduleid=?",
						new String[] { moduleid });
		// Returns null when no row has this moduleid; otherwise only the first row is read, each
		// column located by name so select order is free.
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			moduleYZ = new ModuleYZ();
			int idPos = cursor.getColumnIndex("id");
			int moduleidPos = cursor.getColumnIndex("moduleid");
			int imageIdPos = cursor.getColumnIndex("imageid");
			int contentPos = cursor.getColumnIndex("content");
			int titlePos = cursor.getColumnIndex("title");
			int versionPos = cursor.getColumnIndex("version");
			int refreshVersionPos = cursor
					.getColumnIndex("refreshversion");
			int id = cursor.getInt(idPos);
			String imageId = cursor.getString(imageIdPos);
			String content = cursor.getString(contentPos);
			String moduleId = cursor.getString(moduleidPos);
			String title = cursor.getString(titlePos);
			String version = cursor.getString(versionPos);
			String refreshVersion = cursor.getString(refreshVersionPos);
			moduleYZ.setId(id);
			moduleYZ.setImageId(imageId);
			moduleYZ.setContent(content);
			moduleYZ.setModuleId(moduleId);
			moduleYZ.setTitle(title);
			moduleYZ.setVersion(version);
			moduleYZ.setRefreshversion(refreshVersion);
		}
		cursor.close();
		return moduleYZ;
	}

	@Override
	public ModuleYZ getModuleYZ(String moduleid, BinaryCallback callBack) {
		return null;
	}

	@Override
	public void deleteModuleYZ(String moduleid) {
		db.beginTransaction();
		// Deletes every row for moduleid, so afterwards getModuleYZ and queryVersion return null
		// for that id.
		db.execSQL("delete from moduleyz where moduleid=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public String queryVersion(String moduleid) {
		String version = null;
		Cursor cursor = db.rawQuery(
				"select refreshversion from moduleyz where moduleid=? ",
				new String[] { moduleid });
		if (cursor != null && cursor.getCount() > 0) {
			// The break keeps only the first row's refreshversion; without an ORDER BY, which row
			// that is when several match is left to SQLite.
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
		db.execSQL(
				"update  moduleyz set refreshversion=? where moduleid=? ",
				new Object[] { version, moduleid });

		db.setTransactionSuccessful();
		db.endTransaction();

	}

}
