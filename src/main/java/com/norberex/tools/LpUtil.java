/*
 * Asks the server whether a module's data changed, sending its id and local version and reading
 * the JSON answer.
 */
package com.norberex.tools;

import com.norberex.dataop.netop.NetGlobalInfo;

import org.json.JSONObject;

/**
 * 本地缓存的版本检查
 */
public class LpUtil {

	/**
	 * 向服务平台询问模块的最新版本
	 * 
	 * @return 服务平台应答成功且版本与本地不同时为 true；无应答或出错时为 false
	 */
	public static boolean updateCheck(String id, String version) {
		String rs = GetResponseContent.getResponseText(NetGlobalInfo
				.newGetGlobalInfo().getServerUrl()
				+ "getmoduleupdate?relationId=" + id + "&version=" + version
				+ "&loadData=false");
		if (rs == null) {
			return false;
		}
		try {
			JSONObject obj = new JSONObject(rs);
			// toLowerCase makes "SUCCESS" count too; with local "3" and server "2" this still
			// returns true, since only inequality is tested.
			return obj.getString("msg").toLowerCase().equals("success")
					&& !obj.getString("version").equals(version);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
