/*
 * Stores and reads rows of the SQLite table modulelist, one row per module with ten text columns,
 * through a database handle taken from AppDBHelper at construction. Each write method runs its SQL
 * statement, or for bulk insert a loop of statements, inside a transaction that is marked
 * successful before it is ended, so it commits. InitNetAllData clears the table with
 * deleteAllModulelist before calling insertModulelist, because inserts add rows without checking
 * for existing ones. Reads build plain Modulelist objects column by column from a cursor, and the
 * cursor is closed before the method returns.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModulelistDetail;
import com.norberex.model.Modulelist;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块列表实现类
 * 
 */
public class ModulelistDetailDBImpl implements ModulelistDetail {
	/**
	 * The handle comes from AppDBHelper rather than being opened here, and nothing in this class
	 * closes it.
	 */
	private SQLiteDatabase db = null;// 声明一个SQLiteDatabase对象

	public ModulelistDetailDBImpl(Context context) {
		db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	// 根据模块id删除单个模块
	@Override
	public void deleteModulelistById(String moduleid) {
		db.beginTransaction();
		// The id is bound as a parameter, so it is matched literally; if no row has that id,
		// nothing is deleted.
		db.execSQL("delete from modulelist where moduleid=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	// 删除单个应用的所有模块
	@Override
	public void deleteAllModulelist() {
		db.beginTransaction();
		// The condition 2=? with 2 bound is true for every row, so this removes the whole table.
		db.execSQL("delete from modulelist where 2=?", new Object[] { 2 });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	// 更新单个应用模块信息
	@Override
	public void updateModulelistById(Modulelist modulelist, String moduleid) {
		db.beginTransaction();
		// The row is matched on modulelist.getModuleid(), which is bound last to fill the trailing
		// where placeholder; the nine values before it follow the set list in order.
		db.execSQL(
				"update modulelist set type=?,type2=?,name=?,icon=?,moduleorder=?,version=?,modulecode=?,imageid=? ,refreshversion=?"
						+ " where moduleid=? ",
				new String[] { modulelist.getType(), modulelist.getType2(),
						modulelist.getName(), modulelist.getIcon(),
						modulelist.getModuleorder(), modulelist.getVersion(),
						modulelist.getModulecode(), modulelist.getImageid(),
						modulelist.getRefreshversion(), modulelist.getModuleid() });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	// 插入单个应用的所有模块信息
	@Override
	public void insertModulelist(List<Modulelist> listmodulelist) {
		db.beginTransaction();
		// All inserts share one transaction, so the rows are committed together once the loop
		// ends; an empty list commits an empty transaction and adds nothing.
		for (int i = 0; i < listmodulelist.size(); i++) {
			Modulelist modulelist = listmodulelist.get(i);
			// The array order must match the column list in the insert statement below, with
			// moduleid first and refreshversion last.
			String[] params = new String[] { modulelist.getModuleid(),
					modulelist.getType(), modulelist.getType2(),
					modulelist.getName(), modulelist.getIcon(),
					modulelist.getModuleorder(), modulelist.getVersion(),
					modulelist.getModulecode(), modulelist.getImageid(),
					modulelist.getRefreshversion() };
			db.execSQL(
					"insert into modulelist(moduleid,type,type2,name,icon,moduleorder,version,modulecode,imageid,refreshversion)values(?,?,?,?,?,?,?,?,?,?)",
					params);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	// 查询单个应用的所有模块信息
	@Override
	public List<Modulelist> queryModulelist() {
		// Stays null when the table is empty, so callers get null rather than an empty list.
		List<Modulelist> listmodulelist = null;
		Cursor cursor = db
				.rawQuery(
						"select moduleid,type,type2,name,icon,moduleorder,version,modulecode,imageid ,refreshversion"
								+ " from modulelist where 1=1", null);
		if (cursor.getCount() > 0) {
			listmodulelist = new ArrayList<Modulelist>();
			while (cursor.moveToNext()) {
				Modulelist modulelist = new Modulelist();
				modulelist.setModuleid(cursor.getString(cursor
						.getColumnIndex("moduleid")));
				modulelist.setType(cursor.getString(cursor
						.getColumnIndex("type")));
				modulelist.setType2(cursor.getString(cursor
						.getColumnIndex("type2")));
				modulelist.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				modulelist.setIcon(cursor.getString(cursor
						.getColumnIndex("icon")));
				modulelist.setModuleorder(cursor.getString(cursor
						.getColumnIndex("moduleorder")));
				modulelist.setVersion(cursor.getString(cursor
						.getColumnIndex("version")));
				modulelist.setModulecode(cursor.getString(cursor
						.getColumnIndex("modulecode")));
				modulelist.setImageid(cursor.getString(cursor
						.getColumnIndex("imageid")));
				modulelist.setRefreshversion(cursor.getString(cursor
						.getColumnIndex("refreshversion")));
				listmodulelist.add(modulelist);
			}
		}
		cursor.close();
		return listmodulelist;
	}

	@Override
	public String queryVersion(String moduleid) {
		// If several rows share the id, the first row the cursor returns supplies the value; with
		// no match the method returns null.
		String refreshversion = null;
		Cursor cursor = db
				.rawQuery(
						"select refreshversion from modulelist where moduleid=?",
						new String[] { moduleid });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			refreshversion = cursor.getString(cursor
					.getColumnIndex("refreshversion"));
		}
		cursor.close();
		System.out.println("模块本地version-->" + refreshversion);
		return refreshversion;
	}

	@Override
	public void updateVersion(String moduleid, String version) {
		db.beginTransaction();
		db.execSQL(
				"update  modulelist set refreshversion=? where moduleid=? ",
				new Object[] { moduleid, version });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	// 更新单个应用的所有模块的刷新版本号
	public void updateAllVersion(String version) {
		db.beginTransaction();
		// There is no where clause, so every module row gets the same refresh version.
		db.execSQL("update  modulelist set refreshversion=? ", new Object[] { version });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public List<Modulelist> queryModulelist(BinaryCallback bcb) {
		// This callback variant returns null without querying the table.
		return null;
	}

}
