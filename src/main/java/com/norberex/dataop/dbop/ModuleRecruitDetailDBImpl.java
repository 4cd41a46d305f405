/*
 * Writes recruitment posts to the recruitment table and reads them back, using the SQLiteDatabase
 * obtained from AppDBHelper when the object is built. A list is inserted in one transaction,
 * lookups filter on parentid, and a refresh version per parentid is read and rewritten apart from
 * the post contents. updateVersion only touches existing rows, so queryVersion returns null until
 * posts exist for that parentid.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleRecruitDetail;
import com.norberex.model.Recruit;

import java.util.ArrayList;
import java.util.List;

public class ModuleRecruitDetailDBImpl implements ModuleRecruitDetail {
	private SQLiteDatabase db;

	public ModuleRecruitDetailDBImpl(Context context) {
		db = AppDBHelper.getAppDBHelper(context).getDb();

	}

	@Override
	public void insertRecruit(List<Recruit> recruitList) {
		// All inserts share one transaction: a list of three posts gives three insert statements
		// committed together at endTransaction.
		db.beginTransaction();
		for (int i = 0; i < recruitList.size(); i++) {
			Recruit recruit = recruitList.get(i);
			// Values follow the insert's column order, moduleid first and refreshversion last.
			Object[] args = new Object[] { recruit.getModuleid(),
					recruit.getPostname(), recruit.getPostdesc(),
					recruit.getPostrequire(), recruit.getVersion(),
					recruit.getParentid(), recruit.getRefreshversion() };
			db.execSQL(
					"insert into recruitment(moduleid,postname,postdesc,postrequire,version,parentid,refreshversion)"
							+ "values(?,?,?,?,?,?,?)", args);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void updateRecruit() {
	}

	@Override
	public List<Recruit> queryRecruit(String moduleid) {
		List<Recruit> recruitList = null;
		// The argument is matched against parentid, and only four columns are read, so returned
		// Recruit objects carry no moduleid, parentid or refreshversion.
		Cursor cursor = db
				.rawQuery(
						"select postname,postdesc,postrequire,version from recruitment where parentid=?",
						new String[] { moduleid });
		System.out.println("-招聘-" + cursor.getCount());
		// Null, not an empty list, when nothing matches.
		if (cursor.getCount() > 0) {
			recruitList = new ArrayList<Recruit>();
			while (cursor.moveToNext()) {
				Recruit recruit = new Recruit();
				int postnamePos = cursor.getColumnIndex("postname");
				int descPos = cursor.getColumnIndex("postdesc");
				int requirePos = cursor.getColumnIndex("postrequire");
				int versionPos = cursor.getColumnIndex("version");
				recruit.setPostname(cursor.getString(postnamePos));
				recruit.setPostdesc(cursor.getString(descPos));
				recruit.setPostrequire(cursor.getString(requirePos));
				recruit.setVersion(cursor.getString(versionPos));

				recruitList.add(recruit);
			}
			System.out.println(recruitList + "--招聘信息列表--"
					+ recruitList.size());
		}
		cursor.close();
		return recruitList;

	}

	@Override
	public List<Recruit> queryRecruit(String moduleid, BinaryCallback callBack) {
		return null;
	}

	@Override
	public void deleteAllRecruit() {
		db.beginTransaction();
		db.execSQL("delete from recruitment ");
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public String queryVersion(String parentId) {

		String version = null;
		Cursor cursor = db.rawQuery(
				"select refreshversion from recruitment where parentid=? ",
				new String[] { parentId });
		if (cursor != null && cursor.getCount() > 0) {
			// The break keeps only the first row's refreshversion, or null when the parentid has
			// no posts.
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
	public void updateVersion(String version, String parentId) {
		
		
		db.beginTransaction();
		// Sets the same refreshversion on every post sharing this parentid, and inserts nothing
		// when none do.
		db.execSQL(
				"update  recruitment set refreshversion=? where parentid=? ",
				new Object[] { version, parentId });

		db.setTransactionSuccessful();
		db.endTransaction();

	}
}
