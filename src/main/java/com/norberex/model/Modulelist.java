/*
 * Describes one entry of the module list: its id, two type codes, name, icon, order, code, image
 * id and version strings, each with a getter and setter and no checks.
 */
package com.norberex.model;

/**
 * 模块列表中的一个模块
 */
public class Modulelist {

	private String moduleid;
	private String type;
	/**
	 * A second type string kept next to type; nothing here ties the two together.
	 */
	private String type2;
	private String name;
	private String icon;
	/**
	 * Held as text: if entries are ordered by comparing these strings directly, "10" comes before
	 * "2".
	 */
	private String moduleorder;
	private String version;
	private String modulecode;
	private String imageid;
	/**
	 * Stored apart from version, and neither setter changes the other.
	 */
	private String refreshversion;

	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getModuleorder() {
		return moduleorder;
	}

	public void setModuleorder(String moduleorder) {
		this.moduleorder = moduleorder;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getModulecode() {
		return modulecode;
	}

	public void setModulecode(String modulecode) {
		this.modulecode = modulecode;
	}

	public String getImageid() {
		return imageid;
	}

	public void setImageid(String imageid) {
		this.imageid = imageid;
	}

	public String getRefreshversion() {
		return refreshversion;
	}

	public void setRefreshversion(String refreshversion) {
		this.refreshversion = refreshversion;
	}
}
