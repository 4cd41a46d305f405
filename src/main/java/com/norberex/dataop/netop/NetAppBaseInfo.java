/*
 * Static helpers that fetch an application's name, icon and large top icon. They use a server base
 * URL passed in by the caller, not the one in NetGlobalInfo. Each one builds a GET URL from an
 * endpoint name and the trimmed app id.
 */
package com.norberex.dataop.netop;

import android.graphics.Bitmap;

import com.norberex.tools.GetResponseContent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetAppBaseInfo {
	
	/**
	 * 获得应用名称
	 */
	public static Map<String,Object> getAppName(String serverUrl,String appId)
	{
		// The map is created before the request, so a failed request or parse returns an empty or
		// partly filled map, never null.
		Map<String,Object> appMap = new HashMap<String, Object>();
		String url = serverUrl + "applicationname?appId="+appId.trim();					
		String rs = GetResponseContent.getResponseText(url);
		// Catches Exception rather than only JSONException, so a null reply that the JSONObject
		// constructor rejects is also absorbed here.
		try {
			JSONObject 	jsonobject = new JSONObject(rs);
			appMap.put("appId", jsonobject.get("appId"));
			appMap.put("appName", jsonobject.get("appName"));
			appMap.put("msg", jsonobject.get("msg"));
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("异常getAppName-->" + e);
		}
		return appMap;
	}
	
	/**
	 * 获得应用图标
	 */
	public static Bitmap getAppIcon(String serverUrl,String appId){
		Bitmap appIcon = null;
		String url = serverUrl + "applicationicon?appId="+appId.trim();
		try{
		appIcon = GetResponseContent.getResponseImage(url);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return appIcon;
	}
	
	/**
	 * 获得大图标
	 */
	public static Bitmap getAppTopIcon(String serverUrl,String appId){
		String url = serverUrl + "applicationtopicon?appId="+appId.trim();		
		// This call has no try block, so any exception thrown by getImage reaches the caller.
		return GetResponseContent.getImage(url);
	}
}
