/*
 * Serves a module's partner list from a local store. The network is the fallback when the stored
 * list is null or empty, and the refresh source when LpUtil.updateCheck returns true for the first
 * partner's version. A non-empty network list replaces the stored one through deleteAllCooperator
 * and then insertCooperator. The callback overload returns the local list and does the check on a
 * new thread. The per-item write, lookup-by-image and delete methods do nothing or return null.
 */
package com.norberex.dataop.proxy;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModulePartnerDetail;
import com.norberex.model.Partner;
import com.norberex.tools.LpUtil;

import java.util.List;

/**
 * 移动终端和网络获取合作伙伴详细信息
 *
 *
 */
public class ModulePartnerDetailProxy implements ModulePartnerDetail{

	ModulePartnerDetail DBMx;
	ModulePartnerDetail netMx;

	/**
	 * Unlike the contact, map, video and ModuleX proxies, the local store comes first here.
	 */
	public ModulePartnerDetailProxy(ModulePartnerDetail db, ModulePartnerDetail net){
		this.DBMx = db;
		this.netMx = net;
		
	}

	@Override
	public List<Partner> queryCooperator(String moduleid) {
		List<Partner> partners = DBMx.queryCooperator(moduleid);
		System.out.print("partners:" + partners);
		if(partners != null && partners.size() > 0){
			// Only the first element's version stands for the whole list. If the refresh returns
			// null or an empty list, that result is returned and the stored list is kept.
			if(LpUtil.updateCheck(moduleid, partners.get(0).getVersion())){
				partners = netMx.queryCooperator(moduleid);
				if(partners != null && partners.size() > 0){
					DBMx.deleteAllCooperator();
					DBMx.insertCooperator(partners);
				}
			}
		}else{
			// Nothing stored locally; the network list is returned, and saved only when it is
			// not empty.
			partners = netMx.queryCooperator(moduleid);
			if(partners != null && partners.size() > 0){
				DBMx.deleteAllCooperator();
				DBMx.insertCooperator(partners);
			}
		}
		
		return partners;
	}

	@Override
	public void insertCooperator(List<Partner> listPartners) {

	}

	@Override
	public void updateCooperatorById(Partner partner, String imageid) {
	}

	@Override
	public void deleteCooperatorById(String imageid) {
	}

	@Override
	public void deleteAllCooperator() {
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
	public List<Partner> queryCooperator(final String moduleid, final BinaryCallback callback) {
		final List<Partner> partners = DBMx.queryCooperator(moduleid);
		if(callback != null){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					if(partners == null || partners.size() <= 0 || LpUtil.updateCheck(moduleid, partners.get(0).getVersion()))
						callback.setBinary(netMx.queryCooperator(moduleid));
					callback.run();
				}
			}).start();
		}
		return partners;
	}
	@Override
	public Partner queryCooperatorByImageId(String imageid) {
		return null;
	}

	@Override
	public Partner queryCooperatorByImageId(String imageid,
			BinaryCallback callback) {
		return null;
	}
}
