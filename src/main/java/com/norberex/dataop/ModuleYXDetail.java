/*
 * Declares storage of ModuleYX records: per-zone version update and query, insert, update, lookup
 * by ID with a BinaryCallback overload, and delete by ID.
 */
package com.norberex.dataop;

import com.norberex.model.ModuleYX;

/**
 * 描述：数字阅读接口
 */
public interface ModuleYXDetail {
	/*
	 * 更新模块修改时间
	 */
	public void updateVersion(String zoneId, String version);

	/*
	 * 查询版本号
	 */
	public String queryVersion(String zoneId);

	/**
	 * 插入
	 */
	public void insertModuleYX(ModuleYX mz);

	/**
	 * 更新
	 */
	public void updateModuleYX(ModuleYX mz);
	
	/**
	 * 查询
	 */
	public ModuleYX getModuleYX(String id);

	public ModuleYX getModuleYX(String id, BinaryCallback binaryCallback);

	/**
	 * 删除
	 */
	public void deleteModuleYX(String id);
}
