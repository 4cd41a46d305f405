/*
 * Serves a ModuleX from a local store and fetches it from the network when it is missing or
 * LpUtil.updateCheck returns true for its version. Any non-null result replaces the stored copy by
 * deleting and then inserting. The callback overload returns the local copy at once and runs the
 * network check on a new thread without saving its result. The update, insert and delete methods
 * here do nothing.
 */
package com.norberex.dataop.proxy;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleXDetail;
import com.norberex.model.ModuleX;
import com.norberex.tools.LpUtil;

public class ModuleXDetailProxy implements ModuleXDetail{

	private ModuleXDetail netMx = null;
	private ModuleXDetail DBMx = null;
	/**
	 * The network source comes first in the arguments, then the local store.
	 */
	public ModuleXDetailProxy(ModuleXDetail net,ModuleXDetail db){
		netMx = net;
		DBMx = db;
		
	}


	@Override
	public ModuleX getModuleX(String moduleid) {
		ModuleX x = DBMx.getModuleX(moduleid);
		
		if(x == null){
			x = netMx.getModuleX(moduleid);
			if(x != null){
				DBMx.deleteModuleX(moduleid);
				DBMx.insertModuleX(x);
			}
		}else{
			if(LpUtil.updateCheck(moduleid, x.getVersion())){
				x =  netMx.getModuleX(moduleid);
				if(x != null){
					DBMx.deleteModuleX(moduleid);
					DBMx.insertModuleX(x);
				}
			}
		}
		
		return x;
	}

	@Override
	public void updateModuleX(ModuleX x) {
		
	}

	@Override
	public void insertModuleX(ModuleX x) {
		
	}

	@Override
	public void deleteModuleX(String moduleid) {
		
	}

	@Override
	public ModuleX getModuleX(final String id, final BinaryCallback callback) {
		final ModuleX moduleX = DBMx.getModuleX(id);
		// The version is read only when the local copy exists, so a missing copy prints null.
		System.out.println("xproxy-->"+ moduleX +"--版本"+(moduleX == null ? null : moduleX.getVersion()));
		if(callback != null){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The callback runs on a thread of its own, and gets a value only when the
					// local copy is missing or an update is due.
					if(moduleX == null || LpUtil.updateCheck(id, moduleX.getVersion()))
						callback.setBinary(netMx.getModuleX(id));
					callback.run();
				}
			}).start();
		}
		
		return moduleX;
	}

	@Override
	public String queryVersion(String pid) {
		return DBMx.queryVersion(pid);
	}

	@Override
	public void updateVersion(String pid, String version) {
		DBMx.updateVersion(pid, version);
	}

}
