/*
 * Serves a recruitment list for a parent id from a local store. It falls back to the network when
 * the stored list is null or empty, and refreshes when LpUtil.updateCheck returns true for the
 * first item's version. The callback overload returns the local list at once and delivers any
 * network list on a new thread without saving it.
 */
package com.norberex.dataop.proxy;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleRecruitDetail;
import com.norberex.model.Recruit;
import com.norberex.tools.LpUtil;

import java.util.List;

/**
 *
 * 招聘获取详细信息
 * 
 */
public class ModuleRecruitDetailProxy implements ModuleRecruitDetail{

	ModuleRecruitDetail DBMx;
	ModuleRecruitDetail netMx;
	/**
	 * The local store comes first, then the network.
	 */
	public ModuleRecruitDetailProxy(ModuleRecruitDetail db,ModuleRecruitDetail net){
		DBMx = db;
		netMx = net;
	}

	@Override
	public List<Recruit> queryRecruit(String parentid) {
		List<Recruit> list = DBMx.queryRecruit(parentid);
		if(list != null && list.size() > 0){
			if(LpUtil.updateCheck(parentid, list.get(0).getVersion())){
				list = netMx.queryRecruit(parentid);
				// Any non-null result is saved, even an empty one. An empty network list still
				// goes through deleteAllRecruit and insertRecruit, whereas the partner proxy saves
				// only a list with at least one element.
				if(list != null){
					DBMx.deleteAllRecruit();
					DBMx.insertRecruit(list);
				}
			}
		}else{
			list = netMx.queryRecruit(parentid);
			if(list != null){
				DBMx.deleteAllRecruit();
				DBMx.insertRecruit(list);
			}
		}
		
		return list;
	}
	@Override
	public void insertRecruit(List<Recruit> list) {
	}
	@Override
	public void updateRecruit() {
	}
	@Override
	public void deleteAllRecruit() {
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
	public List<Recruit> queryRecruit(final String parentid,	final BinaryCallback callback) {
		final List<Recruit> recruits = DBMx.queryRecruit(parentid);

		if(callback != null){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// A null or empty local list is fetched too; the callback runs on a thread of its
					// own.
					if(recruits == null || recruits.size() <= 0 || LpUtil.updateCheck(parentid, recruits.get(0).getVersion()))
						callback.setBinary(netMx.queryRecruit(parentid));
					callback.run();
				}
			}).start();
		}
		return recruits;
	}
}
