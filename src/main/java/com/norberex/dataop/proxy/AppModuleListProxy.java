/*
 * Implements AppModuleList with no behaviour: every query returns null, saveCommentData returns
 * false and getSinaDataImage does nothing, so callers must handle null lists, maps and bitmaps.
 */
package com.norberex.dataop.proxy;

import android.graphics.Bitmap;

import com.norberex.dataop.AppModuleList;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppModuleListProxy implements AppModuleList {

	@Override
	public List<Map<String, Object>> getData(int axis, int num, String modulePid,
			String moduleId) {
		return null;
	}

	@Override
	public Map<String, Object> getdetailData(String modulePid, String axis,
			Long moduleid) {
		return null;
	}

	/**
	 * Returns null rather than a scaled copy, whatever the width and height.
	 */
	@Override
	public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		return null;
	}

	@Override
	public List<Object> getCommentData(String moduleid, String versionCode) {
		return null;
	}

	@Override
	public List<Map<String, Object>> getCommentListData(List<JSONObject> astrStr) {
		return null;
	}

	@Override
	public void getSinaDataImage(String ots, String es) {

	}

	@Override
	public boolean saveCommentData(String moduleid, String conditionID, String time, String name){
		return false;
	}
}
