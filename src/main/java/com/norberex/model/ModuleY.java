/*
 * Holds one list entry's text, preview text, image id and the ids linking it to its parent and to
 * its YX and YZ details, all as plain strings.
 */
package com.norberex.model;

/**
 * Y 模块（新闻/产品列表）的一条信息
 */
public class ModuleY {

	private String moduleId;
	private String content;
	private String imageId;
	private String parentId;
	/**
	 * Its bean property is named YXId, since JavaBeans keeps a name whose first two letters are
	 * capitals as it stands; the same holds for yzId.
	 */
	private String yxId;
	private String yzId;
	/**
	 * Separate from content; neither setter fills the other, so a preview stays null unless set.
	 */
	private String previewContent;
	private String version;
	private String refreshversion;

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getYXId() {
		return yxId;
	}

	public void setYXId(String yxId) {
		this.yxId = yxId;
	}

	public String getYZId() {
		return yzId;
	}

	public void setYZId(String yzId) {
		this.yzId = yzId;
	}

	public String getPreviewContent() {
		return previewContent;
	}

	public void setPreviewContent(String previewContent) {
		this.previewContent = previewContent;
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
