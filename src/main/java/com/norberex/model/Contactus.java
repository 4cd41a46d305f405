/*
 * Carries a contact-us module's details as plain strings with getters and setters and no checks,
 * so unset fields read as null.
 */
package com.norberex.model;

/**
 * 联系我们模块信息
 */
public class Contactus {

	private String address;
	private String telephone;
	private String fax;
	private String website;
	private String person;
	private String email;
	/**
	 * Links this record to its module; nothing here checks it against any module list.
	 */
	private String moduleid;
	/**
	 * An opaque string: LpUtil.updateCheck, if given it, treats any difference from the server's
	 * version as an update, whether higher or lower.
	 */
	private String version;
	/**
	 * Stored beside version with no link between them; neither setter changes the other.
	 */
	private String refreshversion;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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
