/*
 * Declares storage of ModuleYZ records: per-zone version update and query, insert, update, lookup
 * by ID with a BinaryCallback overload, and delete by ID.
 */
package com.norberex.dataop;

import com.norberex.model.ModuleYZ;

/**
 * 描述：精彩直播接口
 */
public interface ModuleYZDetail {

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
	public void insertModuleYZ(ModuleYZ mz);

	/**
	 * 更新
	 */
	public void updateModuleYZ(ModuleYZ mz);

	/**
	 * 查询
	 */
	public ModuleYZ getModuleYZ(String id);

	public ModuleYZ getModuleYZ(String id, BinaryCallback binaryCallback);

	/**
	 * 删除
	 */
	public void deleteModuleYZ(String id);
}
