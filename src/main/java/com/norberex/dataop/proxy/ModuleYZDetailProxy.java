/*
 * Serves ModuleYZ records with two opposite orders. The blocking getModuleYZ asks the network
 * first and replaces the stored record with its result, falling back to the store only when the
 * network returns null. The callback variant returns the stored record at once and fetches on a
 * background thread only when none is stored or it is outdated.
 */
package com.norberex.dataop.proxy;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleYZDetail;
import com.norberex.model.ModuleYZ;
import com.norberex.tools.LpUtil;

public class ModuleYZDetailProxy implements ModuleYZDetail {
	private ModuleYZDetail netMx=null;
	private ModuleYZDetail DBMx=null;
	
	public ModuleYZDetailProxy(ModuleYZDetail netMx, ModuleYZDetail dBMx) {
		super();
		this.netMx = netMx;
		DBMx = dBMx;
	}

	@Override
	public ModuleYZ getModuleYZ(String id) {
		// Every blocking call contacts the network, even when a current local copy exists.
		ModuleYZ mz=netMx.getModuleYZ(id);
		if(mz==null){
			mz=DBMx.getModuleYZ(id);
		}else{
			DBMx.deleteModuleYZ(id);
			DBMx.insertModuleYZ(mz);
		}
		return mz;
	}

	@Override
	public void updateModuleYZ(ModuleYZ yz) {

	}

	@Override
	public void insertModuleYZ(ModuleYZ yz) {

	}

	@Override
	public void deleteModuleYZ(String id) {

	}

	@Override
	public ModuleYZ getModuleYZ(final String id, final BinaryCallback bc) {
		final ModuleYZ mx=DBMx.getModuleYZ(id);
		if(bc==null){
			return mx;
		}
		new Thread(new Runnable(){

			@Override
			public void run() {
				if(mx==null||LpUtil.updateCheck(id,mx.getVersion())){
					bc.setBinary(netMx.getModuleYZ(id));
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
