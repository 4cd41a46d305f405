/*
 * Lists the ModuleY entries of a module from the getappylist endpoint, always sending parentId 0,
 * and builds one ModuleY for each element of appList. The list is returned only if every element
 * parses: a null reply or any JSON error gives null, and an empty appList gives an empty list.
 */
package com.norberex.dataop.netop;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleYDetail;
import com.norberex.model.ModuleY;
import com.norberex.tools.GetResponseContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleYDetailNetImpl implements ModuleYDetail {

	/**
	 * 插入数据
	 */

	public void insertModuleY(List<ModuleY> moduleYItems) {

	}

	/**
	 * 获得数据
	 */
	public List<ModuleY> getModuleY(String moduleId) {

		List<ModuleY> list = null;
		// The module id is appended as given, without trimming, unlike the other id-based lookups
		// in this package.
		String url = NetGlobalInfo.newGetGlobalInfo().getServerUrl()
				+ "getappylist" + "?" + "appModuleId" + "=" + moduleId
				+ "&parentId=0";
		String rs = GetResponseContent.getResponseText(url);

		if (rs != null)// 有数据
		{
			try {
				List<ModuleY> items = new ArrayList<ModuleY>();
				JSONObject jsonobject = new JSONObject(rs);
				JSONArray jsarray = new JSONArray(jsonobject.get("appList")
						.toString());
				for (int i = 0; i < jsarray.length(); i++) {
					JSONObject obj = jsarray.getJSONObject(i);
					ModuleY y = new ModuleY();
					// Each getter here throws when its key is absent, and that one failure
					// discards the whole list.
					y.setContent(obj.getString("CONTENT"));
					y.setImageId(obj.getString("IMAGE_MONGOID"));
					y.setYXId(obj.getString("Y_X_ID"));
					y.setYZId(obj.getString("Y_Z_ID"));
					y.setParentId(obj.getString("PARENT_ID"));
					y.setPreviewContent(obj.getString("PREVIEW_CONTENT"));
					// Every item is tagged with the module id argument, not a value taken from the
					// entry.
					y.setModuleId(moduleId);
					// The version is read from the top-level object, so all items share it.
					y.setVersion(jsonobject.getString("version"));
					y.setRefreshversion(jsonobject.getString("version"));
					items.add(y);
				}
				list = items;

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return list;
	}

	/**
	 * 更新数据
	 */

	public void updateModuleY(ModuleY selvalues) {

	}

	/**
	 * 删除数据
	 */

	public void deleteModuleYById(String ID) {

	}

	/**
	 * 删除数据
	 */

	public void deletAllModuleY() {

	}

	@Override
	public String queryVersion(String moudleId) {
		return null;
	}

	@Override
	public void updateVersion(String moudleId,String version) {
		
	}

	@Override
	public List<ModuleY> getModuleY(String moduleId, BinaryCallback callback) {
		return null;
	}

}
