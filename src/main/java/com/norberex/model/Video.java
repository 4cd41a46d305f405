/*
 * Holds a video module's URL, module id and version strings with getters and setters; id can be
 * set but has no getter.
 */
package com.norberex.model;

/**
 * 视频模块信息
 */
public class Video {

	private int id;
	/**
	 * Stored as given; nothing here checks that it is a well-formed URL.
	 */
	private String videoUrl;
	private String moduleId;
	private String version;
	private String refreshversion;

	public void setId(int id) {
		this.id = id;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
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
