/*
 * Declares storage of location map records: per-zone version update and query, insert, and lookup
 * by ID with a BinaryCallback overload. It also covers delete by ID and update of a record by ID.
 */
package com.norberex.dataop;

import com.norberex.model.LocationMap;

/**
 * 描述：地图接口
 */
public interface ModuleMapDetail {
	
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
	public void insertLocation(LocationMap location);
	/*
	 * 根据模块ID查询
	 */
	public LocationMap getLocationById(String moduleId);

	public LocationMap getLocationById(String locationId, BinaryCallback binaryCallback);

	/*
	 * 根据模块ID删除
	 */
	public void deleteLocationById(String id);
	
	/*
	 * 根据模块ID更新
	 */
	public void updateLocationById(LocationMap location, String id);
}
