/*
 * Declares video storage: per-zone version update and query, adding a video, lookup with a
 * BinaryCallback overload, and deletion by ID.
 */
package com.norberex.dataop;

import com.norberex.model.Video;

/**
 * 描述：视频模块接口
 */
public interface ModuleVideoDetail {
	
	/*
	 * 更新模块修改时间
	 */
	public void updateVersion(String zoneId, String version);
	
	/*
	 * 查询版本号
	 */
	public String queryVersion(String zoneId);
	/*
	 * 添加
	 */
	public void setVideo(Video video);
	/*
	 * 根据模块ID查询
	 */
	public Video getVideo(String moduleId);

	public Video getVideo(String id, BinaryCallback binaryCallback);

	/*
	 * 根据模块ID删除
	 */
	public void deleteVideo(String id);
}
