/*
 * Declares storage of the module list: per-zone version update and query, and query of all entries
 * with or without a BinaryCallback. It also covers bulk insert from a list, delete and update by
 * module ID, and deletion of all entries.
 */
package com.norberex.dataop;

import com.norberex.model.Modulelist;

import java.util.List;

/**
 * 模块列表接口类
 */
public interface ModulelistDetail {
	/*
	 * 更新模块修改时间
	 */
	public void updateVersion(String zoneId, String version);
	/*
	 * 查询版本号
	 */
	public String queryVersion(String zoneId);
	/**
	 * 查询模块信息
	 */
	public List<Modulelist> queryModulelist(BinaryCallback binaryCallback);
	public List<Modulelist> queryModulelist();

	/*
	 * 插入
	 */
	public void insertModulelist(List<Modulelist> listmz);
	/*
	 * 根据模块ID删除
	 */
	public void deleteModulelistById(String id);
	/*
	 * 根据模块ID更新 
	 */
	public void updateModulelistById(Modulelist m,String id);
	/*
	 * 删除表的所有信息
	 */
	public void deleteAllModulelist();
	
}
