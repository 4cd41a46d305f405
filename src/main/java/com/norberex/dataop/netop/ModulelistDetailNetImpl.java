/*
 * Implements ModulelistDetail for the network side, but each query here returns null, each write
 * method has an empty body, and no request is sent to the server.
 */
package com.norberex.dataop.netop;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModulelistDetail;
import com.norberex.model.Modulelist;

import java.util.List;

public class ModulelistDetailNetImpl implements ModulelistDetail {

	/**
	 * 描述：查询模块
	 */
	public List<Modulelist> queryModulelist() {
		return null;
	}

	/**
	 * 描述：插入所有的模块数据
	 */
	public void insertModulelist(List<Modulelist> parent) {
		
	}

	/**
	 * 描述：通过模块id，更新模块
	 */
	public void updateModulelistById(Modulelist selvalues,String moduleId) {
		
	}

	/**
	 * 描述：删除所有的模块数据
	 */
	public void deleteAllModulelist() {
		
	}

	/**
	 * 描述：通过模块id，删除模块
	 */
	public void deleteModulelistById(String moduleId) {
		
	}

	@Override
	public String queryVersion(String moudleId) {
		return null;
	}

	@Override
	public void updateVersion(String moudleId,String version) {
		
	}

	/**
	 * The callback is never used, and the result is always null.
	 */
	@Override
	public List<Modulelist> queryModulelist(BinaryCallback callback) {
		return null;
	}

}
