/*
 * Declares storage of partner records: per-zone version update and query, and bulk insert from a
 * list. Lookup is by module ID or by image ID, each with an overload taking a BinaryCallback.
 * Records can be deleted by ID or all at once, and updated by ID.
 */
package com.norberex.dataop;

import com.norberex.model.Partner;

import java.util.List;

/**
 * 描述：合作伙伴接口
 */
public interface ModulePartnerDetail {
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
	public void insertCooperator(List<Partner> list);
	/*
	 * 根据模块ID查询
	 */
	public List<Partner> queryCooperator(String moduleId);

	public List<Partner> queryCooperator(String moduleId, BinaryCallback binaryCallback);

	/*
	 * 根据Image ID查询
	 */
	public Partner queryCooperatorByImageId(String imageId);

	public Partner queryCooperatorByImageId(String imageId, BinaryCallback binaryCallback);

	/*
	 * 根据模块ID删除
	 */
	public void deleteCooperatorById(String id);
	
	/*
	 * 删除所有ID
	 */
	public void deleteAllCooperator();
	/*
	 * 根据模块ID更新
	 */
	public void updateCooperatorById(Partner co,String id);
	
}
