/*
 * Carries a map location module's coordinates, address and version strings, with getters and
 * setters and no checks.
 */
package com.norberex.model;

/**
 * 地图位置模块信息（xx 为经度，yy 为纬度）
 */
public class LocationMap {

	/**
	 * Kept as text and never parsed here, so a malformed value such as "12,5" only fails when a
	 * caller converts it to a number.
	 */
	private String xx;
	private String yy;
	private String address;
	private String moduleid;
	private String version;
	private String refreshversion;

	public String getXx() {
		return xx;
	}

	public void setXx(String xx) {
		this.xx = xx;
	}

	public String getYy() {
		return yy;
	}

	public void setYy(String yy) {
		this.yy = yy;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRefreshversion() {
		return refreshversion;
	}

	public void setRefreshversion(String refreshversion) {
		this.refreshversion = refreshversion;
	}
}
