/*
 * Stores a module's contact details in the contactus table of the database obtained from
 * AppDBHelper, with moduleid as the lookup key. Each write runs its single statement inside a
 * transaction that is marked successful before it ends. queryVersion and updateVersion read and
 * set only the refreshversion column. queryLinkUsById turns the first matching row into a
 * Contactus, or returns null when there is none.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleContactDetail;
import com.norberex.model.Contactus;

/**
 * 联系我们相关数据库操作类
 */
public class ModuleContactDetailDBImpl implements ModuleContactDetail {

	private SQLiteDatabase db;

	public ModuleContactDetailDBImpl(Context context) {
		db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	@Override
	public void insertLinkUs(Contactus contactus) {
		// setTransactionSuccessful must come before endTransaction; without it, endTransaction
		// rolls the insert back.
		db.beginTransaction();
		// The array order must match the column list of the insert statement below, with moduleid
		// in seventh place.
		String[] values = { contactus.getAddress(), contactus.getTelephone(),
				contactus.getFax(), contactus.getWebsite(),
				contactus.getPerson(), contactus.getEmail(),
				contactus.getModuleid(), contactus.getVersion(),
				contactus.getRefreshversion() };
		db.execSQL("insert into contactus(address,telephone,fax,website,person,email,moduleid,version,refreshversion) values(?,?,?,?,?,?,?,?,?)",
				values);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void deleteLinkUsById(String moduleid) {
		db.beginTransaction();
		db.execSQL("delete from contactus where moduleid=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void updateLinkUsById(Contactus contactus, String moduleid) {
		db.beginTransaction();
		// Here moduleid comes last because it fills the where clause; every row with that moduleid
		// gets the same values.
		String[] values = { contactus.getAddress(), contactus.getTelephone(),
				contactus.getFax(), contactus.getWebsite(),
				contactus.getPerson(), contactus.getEmail(),
				contactus.getVersion(), contactus.getRefreshversion(), moduleid };
		db.execSQL("update contactus set address=?,telephone=?,fax=?,website=?,person=?,email=?,version=?,refreshversion=? where moduleid=?",
				values);
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public Contactus queryLinkUsById(String moduleid) {
		Cursor c = db.rawQuery(
				"select address,telephone,fax,website,person,email,version,refreshversion from contactus where moduleid=?",
				new String[] { moduleid });

		Contactus contactus = null;
		// Only the first row is read; with zero rows getCount is 0 and null is returned.
		c.moveToNext();
		if (c.getCount() > 0) {
			contactus = new Contactus();

			contactus.setAddress(c.getString(c.getColumnIndex("address")));
			contactus.setEmail(c.getString(c.getColumnIndex("email")));
			contactus.setFax(c.getString(c.getColumnIndex("fax")));
			contactus.setPerson(c.getString(c.getColumnIndex("person")));
			contactus.setTelephone(c.getString(c.getColumnIndex("telephone")));
			contactus.setWebsite(c.getString(c.getColumnIndex("website")));
			contactus.setVersion(c.getString(c.getColumnIndex("version")));
			contactus.setRefreshversion(c.getString(c
					.getColumnIndex("refreshversion")));
			System.out.println("--联系我们--" + contactus.getRefreshversion());
		}
		c.close();
		return contactus;
	}

	@Override
	public String queryVersion(String moduleId) {
		String version = null;
		Cursor cursor = db.rawQuery(
				"select refreshversion from contactus where moduleid=? ",
				new String[] { moduleId });
		// With several rows for one moduleid, the first row's refreshversion is returned; with
		// none, null is returned.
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
		db.execSQL("update  contactus set refreshversion=? where moduleid=? ",
				new Object[] { refreshVersion, moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	/**
	 * This overload with a callback runs no query and returns null.
	 */
	@Override
	public Contactus queryLinkUsById(String moduleid, BinaryCallback callback) {
		return null;
	}

}
