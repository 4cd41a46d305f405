/*
 * Loads one ModuleYX record by its YX id from the getappmoduleyx endpoint, combining content, the
 * image ids joined with commas and a version. It returns null when the reply is null, the image
 * list is empty or parsing fails. A reply with no version key is still accepted and gets version
 * "0".
 */
package com.norberex.dataop.netop;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleYXDetail;
import com.norberex.model.ModuleYX;
import com.norberex.tools.GetResponseContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleYXDetailNetImpl implements ModuleYXDetail {

	/**
	 * 插入数据
	 */

	public void insertModuleYX(ModuleYX moduleX) {

	}

	/**
	 * 获得数据
	 */
	public ModuleYX getModuleYX(String YXId) {

		ModuleYX yx = null;
		String url = NetGlobalInfo.newGetGlobalInfo().getServerUrl()
				+ "getappmoduleyx" + "?" + "yxId" + "=" + YXId.trim();
		String rs = GetResponseContent.getResponseText(url);

		if (rs != null)// 有数据
		{
			try {
				ModuleYX result = new ModuleYX();
				JSONObject jsonobject = new JSONObject(rs);
				result.setContent(jsonobject.getString("content"));
				// The YX id is kept as the module id exactly as passed, without trimming.
				result.setModuleId(YXId);

				JSONArray jsarray = new JSONArray(jsonobject.get("imageList")
						.toString());
				String imageIds = "";
				if (jsarray.length() != 0) {
					for (int i = 0; i < jsarray.length(); i++) {
						imageIds += jsarray.getJSONObject(i).getString(
								"image_mongoId");
						imageIds += ",";
						// Prints the growing id string on each pass, for example "a," and then
						// "a,b,".
						System.out.println("yxdetail--" + imageIds);
					}
					// Drops the trailing comma, so "a,b," becomes "a,b".
					result.setImageId(imageIds.substring(0,
							imageIds.lastIndexOf(",")));

					// A missing version sets both fields to "0" instead of throwing, so such
					// replies still produce a record.
					if (!jsonobject.has("version")) {
						result.setVersion("0");
						result.setRefreshversion("0");

					} else {
						result.setVersion(jsonobject.getString("version"));
						result.setRefreshversion(jsonobject.getString("version"));
					}
					yx = result;
				} else
					return null;

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return yx;
	}

	/**
	 * 更新数据
	 */

	public void updateModuleYX(ModuleYX selvalues) {

	}

	/**
	 * 删除数据
	 */

	public void deleteModuleYX(String YXID) {

	}

	@Override
	public String queryVersion(String moudleId) {
		return null;
	}

	@Override
	public void updateVersion(String moudleId,String version) {
		
	}

	@Override
	public ModuleYX getModuleYX(String moudleId, BinaryCallback callback) {
		return null;
	}

}
