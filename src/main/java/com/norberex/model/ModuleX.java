/*
 * Holds content text, image ids and version strings for one X module; every field has a getter and
 * setter, except id.
 */
package com.norberex.model;

/**
 * X 模块（关于我们）信息，imageId 为逗号分隔的图片 id
 */
public class ModuleX {

	/**
	 * Only settable: no getter reads it back, so it never leaves this object.
	 */
	private int id;
	/**
	 * StringArray.toArray splits it; "a,b," gives two ids, but ",a" gives an empty first id.
	 */
	private String imageId;
	private String content;
	private String moduleId;
	private String version;
	private String refreshversion;

	public void setId(int id) {
		this.id = id;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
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
