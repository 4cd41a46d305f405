/*
 * Persists module X entries (image id, content, version and refresh version) keyed by moduleid in
 * the modulex table, using the SQLiteDatabase obtained from AppDBHelper when the object is built.
 * Each write commits in its own transaction, and reads map the first matching row into a ModuleX.
 * updateModuleX and updateVersion only touch existing rows, so an entry has to be inserted before
 * either changes anything.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleXDetail;
import com.norberex.model.ModuleX;

public class ModuleXDetailDBImpl implements ModuleXDetail {
	private SQLiteDatabase db;

	public ModuleXDetailDBImpl(Context context) {
		db = AppDBHelper.getAppDBHelper(context).getDb();

	}

	@Override
	public void insertModuleX(ModuleX moduleX) {
		db.beginTransaction();
		// Argument order matches the column list: imageid, content, moduleid, version,
		// refreshversion.
		db.execSQL(
				"insert into  modulex(imageid,content,moduleid,version,refreshversion) values(?,?,?,?,?)",
				new String[] { moduleX.getImageId(), moduleX.getContent(),
						moduleX.getModuleId(), moduleX.getVersion(),
						moduleX.getRefreshversion() });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void updateModuleX(ModuleX moduleX) {
		db.beginTransaction();
		// moduleid is the last argument because it binds the where clause; all other listed
		// columns are overwritten for every row with that moduleid, and nothing is inserted when
		// none match.
		db.execSQL(
				"update modulex set imageid=?,content=?,version=? ,refreshversion=? where moduleid=? ",
				new String[] { moduleX.getImageId(), moduleX.getContent(),
						moduleX.getVersion(), moduleX.getRefreshversion(),
						moduleX.getModuleId() });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public ModuleX getModuleX(String moduleid) {
		ModuleX moduleX = null;
		// Columns are looked up by name, so their order in the select list does not matter. With
		// no match the method returns null; with several, only the first row SQLite yields is
		// mapped.
		Cursor cursor = db
				.rawQuery(
						"select id,moduleid,imageid,content,version,refreshversion from modulex where moduleid=?",
						new String[] { moduleid });
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			moduleX = new ModuleX();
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
			moduleX.setId(id);
			moduleX.setImageId(imageId);
			moduleX.setContent(content);
			moduleX.setModuleId(moduleId);
			moduleX.setVersion(version);
			moduleX.setRefreshversion(refreshVersion);
			System.out.println("--x模块--" + moduleX);
		}
		cursor.close();
		return moduleX;
	}

	@Override
	public ModuleX getModuleX(String moduleid, BinaryCallback callBack) {
		return null;
	}

	@Override
	public void deleteModuleX(String moduleid) {
		db.beginTransaction();
		db.execSQL("delete from modulex where moduleid=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void updateVersion(String version, String moduleid) {

		db.beginTransaction();
		// Rewrites only refreshversion, leaving content and version as stored.
		db.execSQL("update  modulex set refreshversion=? where moduleid=? ",
				new Object[] { version, moduleid });

		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public String queryVersion(String moduleid) {
		String version = null;
		Cursor cursor = db.rawQuery(
				"select refreshversion from modulex where moduleid=? ",
				new String[] { moduleid });
		if (cursor != null && cursor.getCount() > 0) {
			// The break leaves after one row, so this returns the first match's refreshversion, or
			// null when moduleid is absent.
			while (cursor.moveToNext()) {
				version = cursor.getString(cursor
						.getColumnIndex("refreshversion"));
				break;
			}

		}
		cursor.close();
		return version;
	}

}
