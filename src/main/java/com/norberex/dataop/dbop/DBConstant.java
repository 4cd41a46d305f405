/*
 * Holds the database file name, the schema version and the SQL that creates and drops the three
 * cache tables used by DBHelper and DBHelperImpl, plus the column names used as keys.
 */
package com.norberex.dataop.dbop;

public interface DBConstant {

	public static final String KEY_ID = "id";
	// 数据库常量名
	public static final String DBNAME = "lpcache";
	public static final String TBIMG = "lpimg";
	/**
	 * lpimg keeps only the image key; DBHelperImpl stores the image bytes in a file named from
	 * that key.
	 */
	public static final String CREATE_TBIMG ="create table lpimg("
								+"id integer primary key autoincrement,"
								+"mdimg varchar(40)"
							    +")";
	public static final String TBTXT="lptxt";
	public static final String CREATE_TBTXT = "create table lptxt("
								+ "id integer primary key autoincrement,"
								+ "url text,"
								+ "ver text ,"
								+ "txt text"
							    +")";
	public static final String TBDATA = "lpdata";
	/**
	 * lpdata joins lptxt's url, text and version fields with lpimg's mdimg key and an sdpath
	 * column, one row per insertBitmapContent call.
	 */
	public static final String CREATE_TBDATA = "create table lpdata("
								+ "id integer primary key autoincrement,"
								+ "url text,"
								+ "mdimg varchar(40),"
								+ "sdpath text,"
								+ "ver text,"
								+ "txt text"
							    +")";
    public static final String DELETE_TBIMG="drop table if exists lpimg";
    public static final String DELETE_TBTXT="drop table if exists lptxt";
    public static final String DELETE_TBDATA="drop table if exists lpdata";
	public static final int DBVER = 1;

	// 数据库属性常量表
	public static final String KEY_MDIMG="mdimg";
	public static final String KEY_URL="url";
	public static final String KEY_VER="ver";
	public static final String KEY_TXT = "txt";
}
