/*
 * Loads the partner list of a module from the server's partner-list endpoint and converts each
 * JSON entry into a Partner. Only queryCooperator(String) sends a request; it reads the server
 * base URL from the NetGlobalInfo singleton on each call.
 */
package com.norberex.dataop.netop;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModulePartnerDetail;
import com.norberex.model.Partner;
import com.norberex.tools.GetResponseContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModulePartnerDetailNetImpl implements ModulePartnerDetail {

	// 插入数据
	public void insertCooperator(List<Partner> parent) {

	}

	// 根据id删除
	public void deleteCooperatorById(String id) {

	}

	// 删除所有
	public void deleteAllCooperator() {

	}

	// 根据id更新
	public void updateCooperatorById(Partner selvalues, String id) {

	}

	// 查询所有
	public List<Partner> queryCooperator(String moduleId) {

		// Stays null unless the whole array parses: an empty partnersList gives an empty list,
		// while a null reply or any JSON error gives null.
		List<Partner> list = null;
		String url = NetGlobalInfo.newGetGlobalInfo().getServerUrl()
				+ "getapppartnerslist" + "?" + "appModuleId" + "="
				+ moduleId.trim();
		String rs = GetResponseContent.getResponseText(url);

		if (rs != null) {
			// 有数据
			try {
				List<Partner> partners = new ArrayList<Partner>();
				JSONObject jsonobject = new JSONObject(rs);
				// Throws a JSONException, and so ends in null, when the reply has no partnersList
				// array.
				JSONArray json = jsonobject.getJSONArray("partnersList");
				for (int i = 0; i < json.length(); i++) {
					JSONObject obj = json.getJSONObject(i);
					Partner sm = new Partner();
					sm.setContent(obj.getString("PARTNERS_CONTENT"));
					sm.setImageId(obj.getString("IMAGE_MONGOID"));
					// The module id comes from the argument, untrimmed, not from the entry.
					sm.setModuleId(moduleId);
					sm.setOrder(obj.getString("PARTNERS_ORDER"));
					// The version is read from the top-level object, so every partner in one reply
					// shares the same version and refresh version.
					sm.setVersion(jsonobject.getString("version"));
					sm.setRefreshversion(jsonobject.getString("version"));
					partners.add(sm);
				}
				list = partners;
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("异常GetCooperatorInfo-->" + e);
			}

		}

		return list;

	}

	public Partner queryCooperatorByImageId(String imageId) {
		return null;
	}

	@Override
	public Partner queryCooperatorByImageId(String mongoId,
			BinaryCallback callback) {
		return null;
	}
	
	@Override
	public List<Partner> queryCooperator(String moduleId,
			BinaryCallback callback) {
		return null;
	}

	@Override
	public String queryVersion(String moudleId) {
		return null;
	}

	@Override
	public void updateVersion(String moudleId,String version) {
		
	}

}
