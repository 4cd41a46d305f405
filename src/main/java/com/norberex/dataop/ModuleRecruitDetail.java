/*
 * Declares storage of recruitment records: per-zone version update and query, lookup by module ID
 * with a BinaryCallback overload, bulk insert from a list, an update taking no arguments and
 * deletion of all records.
 */
package com.norberex.dataop;

import com.norberex.model.Recruit;

import java.util.List;

/**
 * 描述：招聘模块接口
 */
public interface ModuleRecruitDetail {
	/*
	 * 更新模块修改时间
	 */
	public void updateVersion(String zoneId, String version); 
	/*
	 * 查询版本号
	 */
	public String queryVersion(String zoneId);
	/*
	 * 根据模块ID查询
	 */
	public List<Recruit> queryRecruit(String moduleId);

	public List<Recruit> queryRecruit(String moduleId, BinaryCallback binaryCallback);

	/*
	 * 插入
	 */
	public void insertRecruit(List<Recruit> recruit);
	/*
	 * 更新
	 */
	public void updateRecruit();
	/*
	 * 删除表的所有信息
	 */
	public void deleteAllRecruit();
}
