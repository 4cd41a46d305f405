/*
 * Holds one job posting's title, description, requirements and version strings, plus its moduleid
 * and parentid; every field has a getter and setter and nothing is checked.
 */
package com.norberex.model;

/**
 * 招聘职位信息，parentid 为所属模块 id
 */
public class Recruit {

	private String moduleid;
	private String parentid;
	private String postname;
	/**
	 * Free text kept apart from postrequire; setting one never changes the other.
	 */
	private String postdesc;
	private String postrequire;
	/**
	 * Opaque; LpUtil.updateCheck, if handed it, reports an update on any difference, not only on a
	 * newer value.
	 */
	private String version;
	private String refreshversion;

	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getPostname() {
		return postname;
	}

	public void setPostname(String postname) {
		this.postname = postname;
	}

	public String getPostdesc() {
		return postdesc;
	}

	public void setPostdesc(String postdesc) {
		this.postdesc = postdesc;
	}

	public String getPostrequire() {
		return postrequire;
	}

	public void setPostrequire(String postrequire) {
		this.postrequire = postrequire;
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
