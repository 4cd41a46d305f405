/*
 * Fetches a module's map location with a GET on the server's location endpoint, keyed by the
 * trimmed module id, and turns the JSON reply into either a LocationMap or a plain map of values.
 * The server base URL is read from the NetGlobalInfo singleton on every call, so it must be set
 * before either lookup runs. Both lookups return null when the response text is null.
 */
package com.norberex.dataop.netop;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleMapDetail;
import com.norberex.model.LocationMap;
import com.norberex.tools.GetResponseContent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleMapDetailNetImpl implements ModuleMapDetail {

	/**
	 * 根据模块id找到地图信息
	 */

	public LocationMap getLocationById(String moduleid) {
		LocationMap loca = null;
		String url = NetGlobalInfo.newGetGlobalInfo().getServerUrl()
				+ "location" + "?" + "appModuleId" + "=" + moduleid.trim();
		String rs = GetResponseContent.getResponseText(url);
		if (rs == null)
			return null;
		else
			try {
				JSONObject jsonobj = new JSONObject(rs);
				// An address that reads as the text "null" means no map has been edited yet: a
				// message is printed and no LocationMap is returned.
				if(jsonobj.getString("address").equals("null"))
				{System.out.print("请编辑地图");
					return null;}
				// If a getter below throws a JSONException, loca keeps the fields set so far, and
				// that partly filled object is still returned.
				loca = new LocationMap();
				loca.setModuleid(jsonobj.get("appModuleId").toString());
				loca.setAddress(jsonobj.get("address").toString());
				loca.setXx(jsonobj.get("appXX").toString());
				loca.setYy(jsonobj.get("appYY").toString());
				loca.setVersion(jsonobj.getString("version"));
				// Both version fields start from the same server version value.
				loca.setRefreshversion(jsonobj.getString("version"));
		
			} catch (JSONException e) {
				e.printStackTrace();
			}

		return loca;
	}

	/**
	 * 插入地图数据
	 */

	public void insertLocation(LocationMap mapitems) {

	}

	/**
	 * 根据模块id更新地图信息
	 */

	public void updateLocationById(LocationMap selvalues, String id) {

	}

	/**
	 * 根据模块id删除地信息
	 */

	public void deleteLocationById(String id) {

	}

	/**
	 * Sends the same request but copies the raw JSON values into a map under the keys appModuleId,
	 * address, x, y and msg.
	 */
	public static Map<String, Object> getMapInfo(String moduleId) {

		Map<String, Object> mapInfo = null;
		String url = NetGlobalInfo.newGetGlobalInfo().getServerUrl()
				+ "location" + "?" + "appModuleId" + "=" + moduleId.trim();
		String rs = GetResponseContent.getResponseText(url);
		if (rs == null)
			return null;
		try {
			JSONObject jsonobj = new JSONObject(rs);
			Map<String, Object> info = new HashMap<String, Object>();
			info.put("appModuleId", jsonobj.get("appModuleId"));
			info.put("address", jsonobj.get("address"));
			info.put("x", jsonobj.get("appXX"));
			info.put("y", jsonobj.get("appYY"));
			info.put("msg", jsonobj.get("msg"));
			// The map is assigned only after every key has been copied, so a missing field gives
			// null rather than a partial map.
			mapInfo = info;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mapInfo;
	}

	@Override
	public String queryVersion(String moudleId) {
		return null;
	}

	@Override
	public void updateVersion(String moudleId,String version) {
		
	}
	
	@Override
	public LocationMap getLocationById(String mouldeID, BinaryCallback callback) {
		return null;
	}

}
