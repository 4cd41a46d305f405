/*
 * Declares ModuleY storage operations: list insert, update, delete by id or all, and lookup by id.
 */
package com.norberex.dataop.dbop;

import com.norberex.model.ModuleY;

import java.util.List;

public interface ModuleYDetail {
	public void insertModuleY(List<ModuleY> moduleY);
	public void updateModuleY(ModuleY moduleY);
	public void deleteModuleYById(String moduleid);
	public void deletAllModuleY();
	public List<ModuleY> queryModuleYById(String moduleid);
}
