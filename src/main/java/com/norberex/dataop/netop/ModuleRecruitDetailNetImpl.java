/*
 * Requests the recruitment posts of a module from the modulerecruitment endpoint and maps each
 * element of the appPostList array to a Recruit. The URL joins the NetGlobalInfo server base, the
 * endpoint name and the trimmed module id. A null reply, an appPostList that reads as null, or any
 * JSON error all end in a null result.
 */
package com.norberex.dataop.netop;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleRecruitDetail;
import com.norberex.model.Recruit;
import com.norberex.tools.GetResponseContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleRecruitDetailNetImpl implements ModuleRecruitDetail {

	/**
	 * 招聘数据的插入
	 */

	public void insertRecruit(List<Recruit> recruitItems) {

	}

	// 查询
	public List<Recruit> queryRecruit(String appModuleId) {

		List<Recruit> list = null;
		String url = NetGlobalInfo.newGetGlobalInfo().getServerUrl()
				+ "modulerecruitment" + "?" + "appModuleId" + "="
				+ appModuleId.trim();
		String rs = GetResponseContent.getResponseText(url);

		if (rs != null) {
			// 有数据
			try {
				JSONObject jsonobject = new JSONObject(rs);
				// Reading the array as a string first catches a value that reads as the text
				// "null"; a missing key instead throws and is caught below, which also leaves the
				// result null.
				if (jsonobject.getString("appPostList") == null
						|| jsonobject.getString("appPostList").equals("null")) {
					list = null;
				} else {
					JSONArray json = jsonobject.getJSONArray("appPostList");
					List<Recruit> recruits = new ArrayList<Recruit>();
					for (int i = 0; i < json.length(); i++) {
						JSONObject obj = json.getJSONObject(i);
						Recruit recruit = new Recruit();
						recruit.setPostdesc(obj.getString("POST_DESC"));
						recruit.setPostname(obj.getString("POST_NAME"));
						recruit.setPostrequire(obj.getString("POST_REQUIRE"));
						// moduleid receives each entry's ID field, not the appModuleId passed in,
						// and parentid receives RELATION_ID.
						recruit.setModuleid(obj.getString("ID"));
						recruit.setParentid(obj.getString("RELATION_ID"));
						// The version comes from the top-level object, so all posts in one reply
						// carry the same version.
						recruit.setVersion(jsonobject.getString("version"));
						recruit.setRefreshversion(jsonobject
								.getString("version"));
						recruits.add(recruit);
					}
					list = recruits;

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return list;
	}

	@Override
	public List<Recruit> queryRecruit(String mouldeID, BinaryCallback callback) {
		return null;
	}

	/**
	 * 招聘数据的删除
	 */

	public void deleteAllRecruit() {

	}

	/**
	 * 招聘数据的更新
	 */

	public void updateRecruit() {

	}

	@Override
	public String queryVersion(String moudleId) {
		return null;
	}

	@Override
	public void updateVersion(String moudleId,String version) {
		
	}

}
