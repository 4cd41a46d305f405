/*
 * Pairs a server base URL with an app id as two plain strings, with no checks or defaults.
 */
package com.norberex.model;

/**
 * 服务器地址与应用 id
 */
public class ServerUrl {

	private String serverUrl;
	private String appId;

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
