/*
 * Serves map locations from a local store, with the network as fallback and as refresh source, in
 * the same pattern as the other detail proxies. getLocationById reads locally and fetches from the
 * network when nothing is stored or LpUtil.updateCheck returns true for the stored version. Any
 * non-null network result replaces the stored entry. The callback overload returns the local value
 * and does the network check on a new thread.
 */
package com.norberex.dataop.proxy;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleMapDetail;
import com.norberex.model.LocationMap;
import com.norberex.tools.LpUtil;

/**
 * 移动终端和网络获取地理位置
 *
 *
 */
public class ModuleMapDetailProxy implements ModuleMapDetail{
	ModuleMapDetail	 netMx;
	ModuleMapDetail	 DBMx;
	/**
	 * The network source comes first in the arguments, then the local store.
	 */
	public ModuleMapDetailProxy(ModuleMapDetail net,ModuleMapDetail db){
		netMx	= net;
		DBMx	= db;
		
	}

	/**
	 * 查询地理位置本地缓存, 如果查不到则查询网络连接。双向保存数据
	 */
	@Override
	public LocationMap getLocationById(String moduleid) {
		LocationMap locMap = DBMx.getLocationById(moduleid);
		if(locMap == null){
			locMap = netMx.getLocationById(moduleid);
			if(locMap != null){
				DBMx.deleteLocationById(moduleid);
				DBMx.insertLocation(locMap);
				System.out.print("地理locMap-->" + locMap + "-->");
			}else{
				System.out.print("地理-->" + locMap);
			}
		}else{
			if(LpUtil.updateCheck(moduleid, locMap.getVersion())){
				locMap = netMx.getLocationById(moduleid);
				if(locMap != null){
					DBMx.deleteLocationById(moduleid);
					DBMx.insertLocation(locMap);
				}
			}
		}
		
		return locMap;
	}

	@Override
	public void insertLocation(LocationMap location) {
		
	}

	@Override
	public void updateLocationById(LocationMap location, String moduleid) {
	}

	@Override
	public void deleteLocationById(String moduleid) {
	}

	@Override
	public String queryVersion(String pid) {
		return DBMx.queryVersion(pid);
	}
	
	@Override
	public void updateVersion(String pid, String version) {
		DBMx.updateVersion(pid, version);
	}

	@Override
	public LocationMap getLocationById(final String moduleid, final BinaryCallback callback) {
		final LocationMap location = DBMx.getLocationById(moduleid);
		if(callback != null){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// When no fetch is needed, the callback runs without setBinary being called
					// here. A fetched value is not saved to the local store.
					if(location == null || LpUtil.updateCheck(moduleid, location.getVersion()))
						callback.setBinary(netMx.getLocationById(moduleid));
					callback.run();
				}
			}).start();
		}
		return location;
	}
}
