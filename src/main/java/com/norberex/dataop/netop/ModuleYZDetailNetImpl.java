/*
 * Fetches one ModuleYZ record by YZ id from the getappmoduleyz endpoint: its title, content, the
 * image ids joined with commas, and a version. The trimmed id goes into the URL, but the id stored
 * on the record is the one passed in. The result is null when the reply is null, when content,
 * title or imageList is missing, or when imageList is empty.
 */
package com.norberex.dataop.netop;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleYZDetail;
import com.norberex.model.ModuleYZ;
import com.norberex.tools.GetResponseContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleYZDetailNetImpl implements ModuleYZDetail {

	/**
	 * 插入数据
	 */

	public void insertModuleYZ(ModuleYZ modulez) {

	}

	/**
	 * 获得列表
	 */
	public ModuleYZ getModuleYZ(String YZId) {

		ModuleYZ yz = null;
		String url = NetGlobalInfo.newGetGlobalInfo().getServerUrl()
				+ "getappmoduleyz" + "?" + "yzId" + "=" + YZId.trim();
		String rs = GetResponseContent.getResponseText(url);

		if (rs != null)// 有数据
		{
			try {
				ModuleYZ result = new ModuleYZ();
				JSONObject jsonobject = new JSONObject(rs);
				result.setContent(jsonobject.getString("content"));
				// A title is required here, so a reply without one fails with a JSONException and
				// the method returns null.
				result.setTitle(jsonobject.getString("title"));
				result.setModuleId(YZId);
				JSONArray jsarray = new JSONArray(jsonobject.get("imageList")
						.toString());
				if (jsarray.length() != 0) {
					String imageIds = "";
					for (int i = 0; i < jsarray.length(); i++) {
						imageIds += jsarray.getJSONObject(i).getString(
								"image_mongoId");
						imageIds += ",";
					}
					// Removes the comma after the last id, so ids a and b give "a,b".
					result.setImageId(imageIds.substring(0,
							imageIds.lastIndexOf(",")));
					// An absent version sets both version fields to "0" instead of failing the
					// lookup.
					if (!jsonobject.has("version")) {
						result.setVersion("0");
						result.setRefreshversion("0");

					} else {
						result.setVersion(jsonobject.getString("version"));
						result.setRefreshversion(jsonobject.getString("version"));
					}
					yz = result;
				} else
					return null;

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return yz;
	}

	/**
	 * 更新数据
	 */

	public void updateModuleYZ(ModuleYZ selvalues) {

	}

	/**
	 * 删除数据
	 */

	public void deleteModuleYZ(String YZID) {

	}

	@Override
	public String queryVersion(String moudleId) {
		return null;
	}

	@Override
	public void updateVersion(String moudleId,String version) {
		
	}

	@Override
	public ModuleYZ getModuleYZ(String moduleId, BinaryCallback callback) {
		return null;
	}

}
