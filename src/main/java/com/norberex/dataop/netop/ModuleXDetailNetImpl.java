/*
 * Retrieves a ModuleX record by relation id from the getappmodulex endpoint and joins the ids in
 * its image list into one comma-separated string. The record is returned only when the reply
 * parses fully and lists at least one image; otherwise the result is null.
 */
package com.norberex.dataop.netop;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleXDetail;
import com.norberex.model.ModuleX;
import com.norberex.tools.GetResponseContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleXDetailNetImpl implements ModuleXDetail {

	/**
	 * 插入数据
	 */

	public void insertModuleX(ModuleX moduleX) {

	}

	/**
	 * 获得数据
	 */
	public ModuleX getModuleX(String relationId) {

		ModuleX moduleX = null;
		String url = NetGlobalInfo.newGetGlobalInfo().getServerUrl()
				+ "getappmodulex" + "?" + "relationId" + "=" + relationId.trim();
		String rs = GetResponseContent.getResponseText(url);

		if (rs != null)// 有数据
		{
			try {
				ModuleX result = new ModuleX();
				JSONObject jsonobject = new JSONObject(rs);
				result.setContent(jsonobject.getString("content"));
				// The relation id is stored as the module id exactly as passed, without trimming.
				result.setModuleId(relationId);
				// imageList is parsed again from its string form, so it must hold a JSON array; if
				// it is missing or not an array, a JSONException leaves the result null.
				JSONArray jsarray = new JSONArray(jsonobject.get("imageList")
						.toString());
				String imageIds = "";
				// An empty image list returns null at once, even though the content was already
				// read.
				if (jsarray.length() != 0) {
					for (int i = 0; i < jsarray.length(); i++) {
						imageIds += jsarray.getJSONObject(i).getString(
								"image_mongoId");
						imageIds += ",";
					}
					// Cuts the trailing comma after the last id: ids a and b build "a,b," and end
					// as "a,b".
					result.setImageId(imageIds.substring(0,
							imageIds.lastIndexOf(",")));
					result.setVersion(jsonobject.getString("version"));
					result.setRefreshversion(jsonobject.getString("version"));
					moduleX = result;

				} else
					return null;

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return moduleX;
	}

	/**
	 * 更新数据
	 */

	public void updateModuleX(ModuleX selvalues) {

	}

	/**
	 * 删除数据
	 */

	public void deleteModuleX(String ID) {

	}

	@Override
	public String queryVersion(String moudleId) {
		return null;
	}

	@Override
	public void updateVersion(String moudleId,String version) {
		
	}

	@Override
	public ModuleX getModuleX(String moudleId, BinaryCallback callback) {
		return null;
	}

}
