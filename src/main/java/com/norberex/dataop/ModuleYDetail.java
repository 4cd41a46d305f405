/*
 * Declares storage of ModuleY records: per-zone version update and query, update of one record and
 * bulk insert from a list. Lookup returns all records for a module ID and has a BinaryCallback
 * overload. Records can be deleted by ID or all at once.
 */
package com.norberex.dataop;

import com.norberex.model.ModuleY;

import java.util.List;

/*
 * 描述：逻辑辑一层数据功能异接口
 */
public interface ModuleYDetail {
	
	/*
	 * 更新模块修改时间
	 */
	public void updateVersion(String zoneId, String version);
	/*
	 * 查询版本号
	 */
	public String queryVersion(String zoneId);
	/*
	 * 更新Y层数据
	 */
	public void updateModuleY(ModuleY listmy);
	/*
	 * 添加Y层数据
	 */
	public void insertModuleY(List<ModuleY> listmy);
	/*
	 * 查询Y层所有数据
	 */
	public List<ModuleY> getModuleY(String moduleId);

	public List<ModuleY> getModuleY(String moduleId, BinaryCallback binaryCallback);

	/*
	 * 根据Y层ID删除
	 */
	public void deleteModuleYById(String id);
	/*
	 * 删除Y层所有数据
	 */
	public void deletAllModuleY();
}
