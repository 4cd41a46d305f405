/*
 * Stores a module's map location in the location table, keyed by moduleid, using the database from
 * AppDBHelper. getLocationById copies the first matching row into a LocationMap or returns null.
 * Each write runs in its own transaction, and queryVersion and updateVersion work on
 * refreshversion alone.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleMapDetail;
import com.norberex.model.LocationMap;

/**
 * 地理定位相关数据库操作类
 */
public class ModuleMapDetailDBImpl implements ModuleMapDetail {

	private SQLiteDatabase db;

	public ModuleMapDetailDBImpl(Context context) {
		db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	@Override
	public LocationMap getLocationById(String moduleid) {
		Cursor c = db.rawQuery(
				"select xx,yy,address,version,refreshversion from location where moduleid=?",
				new String[] { moduleid });
		LocationMap lm = null;
		// The count is checked before moving, so moveToNext here lands on the first row.
		if (c.getCount() > 0) {
			lm = new LocationMap();
			c.moveToNext();
			lm.setXx(c.getString(c.getColumnIndex("xx")));
			lm.setYy(c.getString(c.getColumnIndex("yy")));
			lm.setAddress(c.getString(c.getColumnIndex("address")));
			lm.setVersion(c.getString(c.getColumnIndex("version")));
			lm.setRefreshversion(c.getString(c.getColumnIndex("refreshversion")));
			System.out.println("--地理位置--" + lm);
		}
		c.close();
		return lm;
	}

	@Override
	public void deleteLocationById(String moduleid) {
		db.beginTransaction();
		db.execSQL("delete from location where moduleid=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void updateLocationById(LocationMap lm, String moduleid) {
		db.beginTransaction();
		// The version column is not part of this update, so it keeps the value set by
		// insertLocation; only refreshversion changes.
		String values[] = {lm.getXx(),lm.getYy(),lm.getAddress(),lm.getRefreshversion(),moduleid};
		db.execSQL(
				"update location set xx=?,yy=?,address=?,refreshversion=? where moduleid=?",values);
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void insertLocation(LocationMap lm) {
		db.beginTransaction();

		// The values follow the insert's column order, with moduleid first, unlike the update,
		// where it comes last.
		String[] values = new String[] { lm.getModuleid(), lm.getXx(),
				lm.getYy(), lm.getAddress(), lm.getVersion(),
				lm.getRefreshversion() };
		db.execSQL(
				"insert into location(moduleid,xx,yy,address,version,refreshversion)values(?,?,?,?,?,?)",
				values);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public String queryVersion(String moduleId) {
		String version = null;
		Cursor cursor = db.rawQuery(
				"select refreshversion from location where moduleid=? ",
				new String[] { moduleId });
		// With no matching row null is returned; with several, only the first row's refreshversion
		// is returned.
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
		db.execSQL("update  location set refreshversion=? where moduleid=? ",
				new Object[] { refreshVersion, moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public LocationMap getLocationById(String moduleid, BinaryCallback callback) {
		return null;
	}

}
