/*
 * Serves contact details from a local store and goes to the network when no local copy exists or
 * LpUtil.updateCheck asks for a newer version. The blocking query writes a fetched copy back
 * locally by deleting and then inserting. The callback query returns the local copy at once and
 * delivers any network copy on a new thread without storing it. Version lookups go to the local
 * store, and the insert, update and delete methods do nothing.
 */
package com.norberex.dataop.proxy;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleContactDetail;
import com.norberex.model.Contactus;
import com.norberex.tools.LpUtil;

/**
 * 移动终端和网络获取详细联系方式
 *
 * 
 */
public class ModuleContactDetailProxy implements ModuleContactDetail{

	ModuleContactDetail	 netMx;
	ModuleContactDetail	 DBMx;
	public ModuleContactDetailProxy(ModuleContactDetail net,ModuleContactDetail db){
		netMx	= net;
		DBMx	= db;
		
	}
	@Override
	public void insertLinkUs(Contactus linkus) {
	}

	@Override
	public Contactus queryLinkUsById(String moduleid) {
		Contactus contact = DBMx.queryLinkUsById(moduleid);
		
		if(contact == null){
			contact = netMx.queryLinkUsById(moduleid);
			if(contact != null){
				DBMx.deleteLinkUsById(moduleid);
				DBMx.insertLinkUs(contact);
			}
		}else{
			// If the refresh fetch returns null, the method returns null and leaves the stored
			// copy in place.
			if(LpUtil.updateCheck(moduleid, contact.getVersion())){
				contact = netMx.queryLinkUsById(moduleid);
				if(contact != null){
					DBMx.deleteLinkUsById(moduleid);
					DBMx.insertLinkUs(contact);
				}
			}
		}
		return contact;
	}

	@Override
	public void deleteLinkUsById(String moduleid) {
	}

	@Override
	public void updateLinkUsById(Contactus linkus, String moduleid) {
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
	public Contactus queryLinkUsById(final String moduleid,final BinaryCallback callback) {
		final Contactus contact = DBMx.queryLinkUsById(moduleid);
		
		if(callback != null){
			new Thread(new Runnable() {
				@Override
				public void run() {
					if(contact == null || LpUtil.updateCheck(moduleid, contact.getVersion()))
						callback.setBinary(netMx.queryLinkUsById(moduleid));
					callback.run();
				}
			}).start();
		}
		return contact;
	}

}
