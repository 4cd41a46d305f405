package com.norberex.dataop.proxy;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleYXDetail;
import com.norberex.model.ModuleYX;
import com.norberex.tools.LpUtil;

public class ModuleYXDetailProxy implements ModuleYXDetail {
	private ModuleYXDetail netMx=null;
	private ModuleYXDetail DBMx=null;
	
	public ModuleYXDetailProxy(ModuleYXDetail netMx, ModuleYXDetail dBMx) {
		super();
		this.netMx = netMx;
		DBMx = dBMx;
	}

	/**
	 * Cache-first lookup: local record, network on a miss or an outdated version, then the local
	 * copy is replaced with the fetched record.
	 */
	@Deprecated
	@Override
	public ModuleYX getModuleYX(String id) {
		ModuleYX yx=DBMx.getModuleYX(id);
		if(yx==null){
			yx=netMx.getModuleYX(id);
			if(yx!=null){
				// Deleting first keeps one stored record per id; when the network returns null in
				// the outdated case, null is returned though the old local record stays stored.
				DBMx.deleteModuleYX(id);
				DBMx.insertModuleYX(yx);
			}
		}else{
			if(LpUtil.updateCheck(id,yx.getVersion())){
				yx=netMx.getModuleYX(id);
				if(yx!=null){
					DBMx.deleteModuleYX(id);
					DBMx.insertModuleYX(yx);
				}
			}
		}
		return yx;
	}

	@Override
	public void updateModuleYX(ModuleYX yx) {

	}

	@Override
	public void insertModuleYX(ModuleYX yx) {

	}

	@Override
	public void deleteModuleYX(String id) {

	}

	@Override
	public ModuleYX getModuleYX(final String id,final BinaryCallback bc) {
		// The returned value is always the local record, which may be null; the callback gets the
		// network record only when a fetch happened.
		final ModuleYX mx=DBMx.getModuleYX(id);
		if(bc==null){
			return mx;
		}
		// This runs on a thread of its own, so callers do not wait for the network fetch.
		new Thread(new Runnable(){

			@Override
			public void run() {
				if(mx==null||LpUtil.updateCheck(id,mx.getVersion())){
					bc.setBinary(netMx.getModuleYX(id));
				}
				bc.run();
			}}).start();
		return mx;
		
		 
	}

	@Override
	public String queryVersion(String id) {
		return DBMx.queryVersion(id);
	}

	@Override
	public void updateVersion(String id, String version) {
		DBMx.updateVersion(id, version);
	}

}
