/*
 * Stores partner entries for a module in the partners table, using the database from AppDBHelper,
 * with several rows per moduleid. insertCooperator writes a whole list in one transaction, and
 * queryCooperator reads every row of a module sorted by porder, descending. The delete, update and
 * version methods each run one statement in a transaction. Queries return null rather than an
 * empty result when nothing matches.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModulePartnerDetail;
import com.norberex.model.Partner;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作伙伴相关的数据库操作类
 */
public class ModulePartnerDetailDBImpl implements ModulePartnerDetail {

	private SQLiteDatabase db;

	public ModulePartnerDetailDBImpl(Context context) {
		db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	@Override
	public void insertCooperator(List<Partner> cooperatorList) {
		// One transaction covers every insert, so the rows are committed together when
		// endTransaction runs after setTransactionSuccessful; an empty list commits nothing.
		db.beginTransaction();
		for (int i = 0; i < cooperatorList.size(); i++) {

			Partner c = cooperatorList.get(i);
			// The array order must match the insert's column list: imageid, content, porder,
			// moduleid, version, refreshversion.
			String[] values = { c.getImageId(), c.getContent(), c.getOrder(),
					c.getModuleId(), c.getVersion(), c.getRefreshversion() };
			db.execSQL("insert into partners(imageid,content ,porder,moduleid,version,refreshversion)values(?,?,?,?,?,?)",
					values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void deleteCooperatorById(String moduleid) {
		db.beginTransaction();
		db.execSQL("delete from partners where moduleid=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void deleteAllCooperator() {
		db.beginTransaction();
		// The bound value 2 makes the condition 2=2 true for every row, so all partners rows of
		// all modules are deleted.
		db.execSQL("delete from partners where 2=?", new Object[] { 2 });
		db.setTransactionSuccessful();
		db.endTransaction();

	}


	@Override
	public void updateCooperatorById(Partner p, String moduleid) {
		db.beginTransaction();
		db.execSQL("update partners set imageid=?,content=? ,porder=?,version=?,refreshversion=? where moduleid=? ",
				new String[] { p.getImageId(), p.getContent(), p.getOrder(),
						p.getVersion(), p.getRefreshversion(), p.getModuleId() });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public List<Partner> queryCooperator(String moduleid) {
		Cursor c = db.rawQuery("select imageid,content ,porder,moduleid,version,refreshversion from partners where moduleid=? order by porder desc",
				new String[] { moduleid });
		// list stays null when no row matches, so callers get null rather than an empty list.
		List<Partner> list = null;
		if (c.getCount() > 0) {
			list = new ArrayList<Partner>();
			// The cursor starts before the first row, so moveToNext visits each row once, in the
			// order set by porder desc.
			while (c.moveToNext()) {
				Partner cooperator = new Partner();
				cooperator
						.setImageId(c.getString(c.getColumnIndex("imageid")));
				cooperator.setContent(c.getString(c.getColumnIndex("content")));
				cooperator.setOrder(c.getString(c.getColumnIndex("porder")));
				cooperator.setModuleId(c.getString(c
						.getColumnIndex("moduleid")));
				cooperator
						.setVersion(c.getString(c.getColumnIndex("version")));
				cooperator.setRefreshversion(c.getString(c
						.getColumnIndex("refreshversion")));
				list.add(cooperator);
			}
			System.out.println(list + "--合作伙伴列表--" + list.size());
		}
		c.close();
		return list;
	}

	@Override
	public Partner queryCooperatorByImageId(String imageId) {
		Cursor c = db.rawQuery(
				"select imageid,content ,porder,moduleid,version,refreshversion from partners where moduleid=?",
				new String[] { imageId });
		Partner cooperator = null;
		// Only the first matching row becomes the returned Partner; no match gives null.
		if (c.getCount() > 0) {
			cooperator = new Partner();
			c.moveToNext();
			cooperator.setImageId(c.getString(c.getColumnIndex("imageid")));
			cooperator.setContent(c.getString(c.getColumnIndex("content")));
			cooperator.setOrder(c.getString(c.getColumnIndex("porder")));
			cooperator.setModuleId(c.getString(c.getColumnIndex("moduleid")));
			cooperator.setVersion(c.getString(c.getColumnIndex("version")));
			cooperator.setRefreshversion(c.getString(c
					.getColumnIndex("refreshversion")));
			System.out.println("--合作伙伴列表--" + cooperator);
		}
		c.close();
		return cooperator;
	}

	@Override
	public String queryVersion(String moduleId) {
		String version = null;
		Cursor cursor = db.rawQuery(
				"select refreshversion from partners where moduleid=? ",
				new String[] { moduleId });
		// With several partners in the module, the refreshversion of the first row returned is
		// used; with none, null is returned.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			version = cursor.getString(cursor.getColumnIndex("refreshversion"));

		}
		cursor.close();
		return version;

	}

	@Override
	public void updateVersion(String refreshVersion, String moduleid) {
		db.beginTransaction();
		// Every partner row of the module gets the new refreshversion, not just one row.
		db.execSQL("update  partners set refreshversion=? where moduleid=? ",
				new Object[] { refreshVersion, moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public Partner queryCooperatorByImageId(String moduleid, BinaryCallback callback) {
		return null;
	}

	@Override
	public List<Partner> queryCooperator(String moduleid,
			BinaryCallback callback) {
		return null;
	}

}
