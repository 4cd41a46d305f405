/*
 * Holds process-wide app settings in a single shared instance that is created on first use. The
 * settings are the server base URL, which the module lookups put in front of their endpoint names,
 * the app id and version, the module list, the main UI class, several info maps and a default
 * icon. Callers store values through the setters and reach the instance through
 * newGetGlobalInfo(). If the server URL has not been set, lookup URLs start with the text "null".
 */
package com.norberex.dataop.netop;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public class NetGlobalInfo {

	/**
	 * The shared instance, null until newGetGlobalInfo is first called.
	 */
	private static NetGlobalInfo globalInfo = null;

	// 模块集合
	private List<Map<String, Object>> moduleList;
	// App相关信息
	private String appId;
	private String appVer;
	// 服务器信息
	private String serverUrl;
	// 界面主类
	private Class mainClass;
	// 基本信息
	private Map baseInfo;
	// 用户信息
	private Map userInfo;
	// 风格信息
	private Map themeInfo;
	// 模板信息
	private Map templateInfo;
	// 动画信息
	private Map animInfo;
	// 默认图标
	private Bitmap iconDefault;

	public List<Map<String, Object>> getModuleList() {
		return moduleList;
	}

	public void setModuleList(List<Map<String, Object>> moduleList) {
		this.moduleList = moduleList;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	/**
	 * Lookups append endpoint names directly to this value, so any separator they need must
	 * already be at the end of the stored URL.
	 */
	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public Class getMainClass() {
		return mainClass;
	}

	public void setMainClass(Class mainClass) {
		this.mainClass = mainClass;
	}

	public Map getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(Map baseInfo) {
		this.baseInfo = baseInfo;
	}

	public Map getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(Map userInfo) {
		this.userInfo = userInfo;
	}

	public Map getThemeInfo() {
		return themeInfo;
	}

	public void setThemeInfo(Map themeInfo) {
		this.themeInfo = themeInfo;
	}

	public Map getTemplateInfo() {
		return templateInfo;
	}

	public void setTemplateInfo(Map templateInfo) {
		this.templateInfo = templateInfo;
	}

	public Map getAnimInfo() {
		return animInfo;
	}

	public void setAnimInfo(Map animInfo) {
		this.animInfo = animInfo;
	}

	public Bitmap getIconDefault() {
		return iconDefault;
	}

	public void setIconDefault(Bitmap iconDefault) {
		this.iconDefault = iconDefault;
	}

	/**
	 * Private, so the only way to get an instance is newGetGlobalInfo.
	 */
	private NetGlobalInfo() {

	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call,
	 * so all setters and getters act on shared state.
	 */
	public static NetGlobalInfo newGetGlobalInfo() {
		if (globalInfo == null) {
			globalInfo = new NetGlobalInfo();
		}
		return globalInfo;
	}
}
