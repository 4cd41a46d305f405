/*
 * Stores ModuleY rows, each with parent, YX and YZ ids, preview content and two version fields, in
 * the moduley table through the SQLiteDatabase taken from AppDBHelper at construction. It
 * implements the ModuleYDetail interface from com.norberex.dataop rather than the one in this
 * package. Lists are inserted in one transaction and read back by moduleid as a list; the refresh
 * version is read and rewritten apart from the contents, and deletion works per moduleid or for
 * the whole table.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norberex.dataop.BinaryCallback;
import com.norberex.model.ModuleY;

import java.util.ArrayList;
import java.util.List;

public class ModuleYDetailDBImpl implements com.norberex.dataop.ModuleYDetail {
	private SQLiteDatabase db;

	public ModuleYDetailDBImpl(Context context) {
		db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	@Override
	public void insertModuleY(List<ModuleY> moduleYList) {
		// One transaction wraps the loop, so every row of the list is committed together when
		// endTransaction runs after setTransactionSuccessful.
		db.beginTransaction();
		for (int i = 0; i < moduleYList.size(); i++) {
			ModuleY moduleY = moduleYList.get(i);
			String moduleid = moduleY.getModuleId();
			String content = moduleY.getContent();
			String imageId = moduleY.getImageId();
			String parentid = moduleY.getParentId();
			String yxid = moduleY.getYXId();
			String yzid = moduleY.getYZId();
			String previewcontent = moduleY.getPreviewContent();
			String version = moduleY.getVersion();
			String refreshversion = moduleY.getRefreshversion();
			// The nine values must stay in the same order as the insert's column list, with YXid
			// and YZid fifth and sixth.
			Object[] args = new Object[] { moduleid, content, imageId,
					parentid, yxid, yzid, previewcontent, version,
					refreshversion };
			db.execSQL(
					"insert into moduley(moduleid,content,imageid,parentid,YXid,YZid,previewcontent,version,refreshversion)"
							+ "values(?,?,?,?,?,?,?,?,?)", args);
			System.out.println("yver:" +refreshversion+","+ version);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void updateModuleY(ModuleY moduleY) {
		db.beginTransaction();
		// parentid, YXid and YZid are not in the set list, so an update keeps those values;
		// moduleid comes last because it binds the where clause.
		db.execSQL(
				"update moduley set imageid=?,content=?,previewcontent=?,version=?,refreshversion=? where moduleid=? ",
				new String[] { moduleY.getImageId(), moduleY.getContent(),
						moduleY.getPreviewContent(), moduleY.getVersion(),
						moduleY.getRefreshversion(), moduleY.getModuleId() });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void deleteModuleYById(String moduleid) {
		db.beginTransaction();
		db.execSQL("delete from moduley where moduleid=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void deletAllModuleY() {

		db.beginTransaction();
		// The condition compares 2 with the bound value 2, which holds for every row, so this
		// empties the whole table.
		db.execSQL("delete from moduley where 2=?",
				new Object[] { 2 });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void updateVersion(String version, String moduleid) {
		
		
		db.beginTransaction();
		// Affects existing rows only; for a moduleid with no row nothing changes and queryVersion
		// stays null.
		db.execSQL("update  moduley set refreshversion=? where moduleid=? ",
				new Object[] { version, moduleid });

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public String queryVersion(String moduleid) {
		
		String version=null;
		Cursor cursor = db.rawQuery(
				"select refreshversion from moduley where moduleid=? ",
				new String[] { moduleid });
		if(cursor!=null&&cursor.getCount()>0){
		// The break returns after one row: with two rows for moduleid holding refreshversion
		// values 3 and 4, the result is whichever SQLite yields first.
		while(cursor.moveToNext()){
			version=cursor.getString(cursor.getColumnIndex("refreshversion"));
			break;
		}
		
		}
		cursor.close();
		
		return version;
	}

	@Override
	public List<ModuleY> getModuleY(String moduleid) {
		List<ModuleY> moduleYList = null;
		// Unlike the single-object readers in the other classes here, this maps every matching
		// row; column positions are looked up by name on each pass, and the result is null rather
		// than an empty list when nothing matches.
		Cursor cursor = db.rawQuery("select * from moduley where moduleid=? ",
				new String[] { moduleid });
		if (cursor.getCount() > 0) {
			moduleYList = new ArrayList<ModuleY>();
			while (cursor.moveToNext()) {
				int moduleidPos = cursor.getColumnIndex("moduleid");
				int contentPos = cursor.getColumnIndex("content");
				int imageIdPos = cursor.getColumnIndex("imageid");
				int parentidPos = cursor.getColumnIndex("parentid");
				int yxidPos = cursor.getColumnIndex("YXid");
				int yzidPos = cursor.getColumnIndex("YZid");
				int previewcontentPos = cursor
						.getColumnIndex("previewcontent");
				int versionPos = cursor.getColumnIndex("version");
				int refreshVersionPos = cursor
						.getColumnIndex("refreshversion");
				String moduleId = cursor.getString(moduleidPos);
				String content = cursor.getString(contentPos);
				String imageId = cursor.getString(imageIdPos);
				String parentid = cursor.getString(parentidPos);
				String yxid = cursor.getString(yxidPos);
				String yzid = cursor.getString(yzidPos);
				String previewcontent = cursor
						.getString(previewcontentPos);
				String version = cursor.getString(versionPos);
				String refreshVersion = cursor.getString(refreshVersionPos);
				ModuleY moduleY = new ModuleY();
				moduleY.setModuleId(moduleId);
				moduleY.setContent(content);
				moduleY.setImageId(imageId);
				moduleY.setParentId(parentid);
				moduleY.setYXId(yxid);
				moduleY.setYZId(yzid);
				moduleY.setPreviewContent(previewcontent);
				moduleY.setVersion(version);
				moduleY.setRefreshversion(refreshVersion);
				moduleYList.add(moduleY);
			}
			System.out.println(moduleYList + "-y模块列表--" + moduleYList.size());
		}
		cursor.close();
		return moduleYList;
	}

	@Override
	public List<ModuleY> getModuleY(String moduleid, BinaryCallback callBack) {
		return null;
	}

}
