/*
 * Declares storage of contact entries: per-zone version update and query, insert, and lookup by
 * module ID with a BinaryCallback overload. It also covers delete by ID and update of an entry by
 * ID.
 */
package com.norberex.dataop;

import com.norberex.model.Contactus;

/**
 * 描述：联系我们接口
 */
public interface ModuleContactDetail {

	/*
	 * 更新模块修改时间
	 */
	public void updateVersion(String zoneId, String version);

	/*
	 * 查询版本号
	 */
	public String queryVersion(String zoneId);

	/*
	 * 插入
	 */
	public void insertLinkUs(Contactus contactus);

	/*
	 * 根据模块ID查询
	 */
	public Contactus queryLinkUsById(String moduleId);

	public Contactus queryLinkUsById(String moduleId, BinaryCallback binaryCallback);

	/*
	 * 根据模块ID删除
	 */
	public void deleteLinkUsById(String id);
	/*
	 * 根据模块ID更新
	 */
	public void updateLinkUsById(Contactus contactus, String id);
}
