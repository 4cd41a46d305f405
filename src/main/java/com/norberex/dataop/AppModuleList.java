/*
 * Declares the module data operations: paged list data by zone, page, image path and locale, and a
 * detail map by module and content ID. It also covers building a comment list from JSON objects,
 * fetching and saving comments, and resizing a bitmap to a given width and height.
 */
package com.norberex.dataop;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：模块业务逻辑接口类
 */
public interface AppModuleList {
	public List<Map<String, Object>> getData(int zoneId, int curPage, String imgpath, String locale);
	public Map<String, Object> getdetailData(String moduleId, String locale,  Long contentId);
	//新浪微博
	public void getSinaDataImage(String url, String imgpath);
	
	// -------------- 评论相关
	//获取评论列表
	public List<Map<String, Object>> getCommentListData(List<JSONObject> commentArray);
	//获取指定版次评论
	public List<Object> getCommentData(String logMember,String version);
	public boolean saveCommentData(String string, String mtitle, String mdesc, String sourcesSite);
	public Bitmap zoomBitmap(Bitmap bitmap,int w,int h);
	//---------------- commentEnd ------------------
}
