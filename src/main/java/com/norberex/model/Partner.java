/*
 * Holds one partner entry's image id, text, position and version strings, with getters and setters
 * and no checks.
 */
package com.norberex.model;

/**
 * 合作伙伴信息
 */
public class Partner {

	private String imageId;
	private String content;
	/**
	 * Text, not a number: compared as strings, "10" sorts before "9".
	 */
	private String order;
	private String moduleId;
	/**
	 * Opaque; LpUtil.updateCheck, if handed it, counts any difference from the server's value as
	 * an update.
	 */
	private String version;
	private String refreshversion;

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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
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
