/*
 * Declares storage of ModuleX records: per-zone version update and query, lookup by module ID with
 * a BinaryCallback overload, insert, delete by ID, and update of a record.
 */
package com.norberex.dataop;

import com.norberex.model.ModuleX;

/**
 * 描述: 视频首页跳转接口
 */
public interface ModuleXDetail {
	/*
	 * 更新模块修改时间
	 */
	public void updateVersion(String zoneId, String version);

	/*
	 * 查询版本号
	 */
	public String queryVersion(String zoneId);

	/*
	 * 从首页进入播放视频
	 */
	public ModuleX getModuleX(String moduleId);

	public ModuleX getModuleX(String moduleId, BinaryCallback binaryCallback);

	/*
	 * 添加视频数据
	 */
	public void insertModuleX(ModuleX mx);

	/*
	 * 根据模块ID删除
	 */
	public void deleteModuleX(String id);
	
	/*
	 * 根据模块ID更新 
	 */
	public void updateModuleX(ModuleX mx);
}
