/*
 * Base class for the cache store. The constructor builds a DBContactHelper, and openDB fills the
 * shared db field with a writable database. createDB, deleteDB and the subclass lookups all run on
 * that field, so openDB must come first. closeDB closes the helper and the database with it.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * 数据库操作类
 */
public abstract class DBHelper  {
	public SQLiteDatabase db;
	public Context context;
	public DBContactHelper dbcon;

	 public DBHelper(Context context) {
		this.context = context;
		dbcon = new DBContactHelper(context, DBConstant.DBNAME, null, DBConstant.DBVER);

	}

	/**
	 * 打开数据库，并返回一个可写数据库对象
	 * 
	 * @return
	 * @throws Exception
	 */
	public DBHelper openDB() throws Exception {
		db = dbcon.getWritableDatabase();
		return this;
	}

	/**
	 * 关闭数据库，同时关闭它的连接
	 */
	public void closeDB() {
		dbcon.close();

	}

	/**
	 * 创建表
	 */
	public  void createDB() {
		// These plain create table statements throw if a table already exists; deleteDB drops all
		// three with if exists, so calling deleteDB and then createDB rebuilds empty tables.
		db.execSQL(DBConstant.CREATE_TBIMG);
		db.execSQL(DBConstant.CREATE_TBTXT);
		db.execSQL(DBConstant.CREATE_TBDATA);

	}

	/**
	 * 删除表
	 */
	public  void deleteDB() {
		
		db.execSQL(DBConstant.DELETE_TBIMG);
		db.execSQL(DBConstant.DELETE_TBTXT);
		db.execSQL(DBConstant.DELETE_TBDATA);

	}

	 public abstract Bitmap getImageBymdimg(String mdimg);
	public abstract String getTextByurl(String url);
	public abstract String getVerByurl(String url);
	public abstract void insertText(String url,String txt,String ver);
	public abstract void updateTextByurl(String ver,String txt,String url);

	public abstract void insertImage(String mdimg,InputStream image);
	public abstract void updateImage(String omdimg, String nmdimg,InputStream image);

}
