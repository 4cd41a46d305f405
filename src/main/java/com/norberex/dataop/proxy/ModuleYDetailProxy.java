/*
 * Serves ModuleY lists from the local store first and falls back to the network when the stored
 * list is null or empty or LpUtil.updateCheck reports its version outdated. The blocking
 * getModuleY writes any non-null network result back to the store. The callback variant returns
 * the stored list at once and gives network data only to the BinaryCallback, without storing it.
 * Version reads and writes go to the store alone.
 */
package com.norberex.dataop.proxy;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleYDetail;
import com.norberex.dataop.dbop.ModuleYDetailDBImpl;
import com.norberex.dataop.netop.ModuleYDetailNetImpl;
import com.norberex.model.ModuleY;
import com.norberex.tools.LpUtil;

import java.util.List;

public class ModuleYDetailProxy implements ModuleYDetail {
	private ModuleYDetail netMx=null;
	private ModuleYDetail DBMx=null;
	
	public ModuleYDetailProxy(ModuleYDetail netMx, ModuleYDetail dBMx) {
		super();
		this.netMx = netMx;
		DBMx = dBMx;
	}

	@Override
	public void insertModuleY(List<ModuleY> modules) {

	}

	@Override
	public void updateModuleY(ModuleY module) {

	}

	@Override
	public void deleteModuleYById(String moduleid) {

	}

	@Override
	public void deletAllModuleY() {

	}

	@Override
	public List<ModuleY> getModuleY(final String moduleid,final BinaryCallback bc) {

		// The stored list is what the caller gets back, even if the background thread later finds
		// newer data; with a null callback no network access happens at all.
		final List<ModuleY> mx = DBMx.getModuleY(moduleid);
		if(bc==null){
			return mx;
		}
		// The network fetch and the callback happen on a thread of their own.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Because of short-circuiting, mx.get(0) is reached only when the list has at
				// least one element, and the first element's version stands for the whole list.
				if(mx==null||mx.size()<=0||LpUtil.updateCheck(moduleid,mx.get(0).getVersion())){
					bc.setBinary(netMx.getModuleY(moduleid));
				}
				// run is called whether or not a fetch happened, so a current local copy still
				// triggers the callback, just without setBinary.
				bc.run();
			}
		}).start();
		return mx;
		
	}

	@Override
	public List<ModuleY> getModuleY(String moduleid) {
		List<ModuleY> res=DBMx.getModuleY(moduleid);
		if(res==null||res.size()<=0){
			res=netMx.getModuleY(moduleid);
			if(res!=null){
				// Deleting the id's rows before inserting stops old and new entries from mixing;
				// if the network also returns null, the null or empty local result is returned.
				DBMx.deleteModuleYById(moduleid);
				DBMx.insertModuleY(res);
			}
		}else{
			if(LpUtil.updateCheck(moduleid,res.get(0).getVersion())){
				res=netMx.getModuleY(moduleid);
				if(res!=null){
					DBMx.deleteModuleYById(moduleid);
					DBMx.insertModuleY(res);
				}
			}
		}
			
		return res;
	}

	public static void main(String[] args) {
		ModuleYDetail me=new ModuleYDetailProxy(new ModuleYDetailNetImpl(),new ModuleYDetailDBImpl(null));
		me.getModuleY("ghjgjgjg", new BinaryCallback() {
			
			@Override
			public void run() {
				System.out.println(this.getBinary());
				
			}
		});
		
	}

	@Override
	public String queryVersion(String moduleid) {
		return DBMx.queryVersion(moduleid);
	}

	@Override
	public void updateVersion(String moduleid, String version) {
		DBMx.updateVersion(moduleid, version);
	}
	
}
