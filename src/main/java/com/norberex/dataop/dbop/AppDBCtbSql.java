/*
 * Holds the CREATE TABLE IF NOT EXISTS statements for the local cache database as public strings.
 * AppDBHelper.createAllTable reads them from a new instance and executes them. Every table gets an
 * autoincrement integer id, and most also add version and refreshversion text columns.
 */
package com.norberex.dataop.dbop;

public class AppDBCtbSql {
	// 动态模块
	public String MODULEX = "create table if not exists modulex(id integer primary key autoincrement  ,imageid varchar(50),content varchar(5100),moduleid text,version text,refreshversion text)";
	public String MODULEY = "create table if not exists moduley(id integer primary key autoincrement  ,moduleid text,content varchar(200) ,imageid text,parentid text,YXid text,YZid text,previewcontent varchar(50),version text,refreshversion text)";
	public String PARTNERS = "create table if not exists partners(id integer primary key autoincrement  ,moduleid text,imageid text,porder varchar(20),content varchar(5000),version text,refreshversion text)";
	public String RECRUIT = "create table if not exists recruitment(id integer primary key autoincrement  ,moduleid text,postname varchar(200),postdesc varchar(200),postrequire varchar(1024),parentid text,version text,refreshversion text)";
	public String VIDEO = "create table if not exists video(id integer primary key autoincrement  ,moduleid text,videourl varchar(200),version text,refreshversion text)";
	public String MODULEYX = "create table if not exists moduleyx(id integer primary key autoincrement  ,imageid varchar(50) ,content varchar(5100),moduleid text,version text,refreshversion text)";
	public String MODULEYZ = "create table if not exists moduleyz(id integer primary key autoincrement  ,title varchar(20),imageid varchar(50) ,content varchar(5100),moduleid text,version text,refreshversion text)";

	/**
	 * Unlike the other module tables, moduleid here is declared integer, so integer-looking
	 * strings stored in it are converted to integers.
	 */
	public String CONTACTUS = "create table if not exists contactus(id integer primary key autoincrement  ,moduleid integer ,address varchar(200) ,telephone varchar(200) ,fax varchar(200),website varchar(200),person varchar(200),email varchar(200),version text,refreshversion text)";
	public String LOCATION = "create table if not exists location(id integer primary key autoincrement  ,moduleid text ,xx varchar(20),yy varchar(20),address varchar(50) ,version text,refreshversion text)";
	/**
	 * time defaults to 0 when an insert omits it.
	 */
	public String STARTTIME = "create table if not exists starttime(id integer primary key autoincrement  ,time integer default 0,version text,refreshversion text)";
	/**
	 * Written and read by AppModuleList. moduleorder is text, and that decides how its order by
	 * sorts.
	 */
	public String MODULELIST = "create table if not exists modulelist(id integer primary key autoincrement  ,moduleid text, type  text,type2 text,name  text,icon  text,moduleorder text,version text,modulecode text,imageid text,refreshversion text)";
	/**
	 * Written and read by AppImageDBImpl, which adds one row per saved image key.
	 */
	public String CACHEIMAGE = "create table if not exists cacheimage(id integer primary key autoincrement ,imageid  varchar(40),version text,refreshversion text)";
	public String THEME = "create table if not exists theme(id integer primary key autoincrement ,bgimage  text,startimage text,version text,refreshversion text)";
	public String LAYOUT = "create table if not exists modulelayout(id integer primary key autoincrement ,code  text,type text,imageid text,refreshversion text)";
	public String ANIM = "create table if not exists moduleanim(id integer primary key autoincrement ,code  text,imageid text,refreshversion text)";
	/**
	 * Read and written by AppServerUrlImpl.
	 */
	public String SERVERURL = "create table if not exists serverurl(id integer primary key autoincrement ,serverurl  text,appId  text,refreshversion text)";
	/**
	 * AppModuleState keeps a single row here with id 1; state defaults to 0 when omitted.
	 */
	public String MODULESTATE = "create table if not exists modulestate(id integer primary key autoincrement , state integer  default 0)";
}
