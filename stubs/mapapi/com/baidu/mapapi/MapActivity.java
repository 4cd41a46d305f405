// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

public abstract class MapActivity extends android.app.Activity {
	protected abstract boolean isRouteDisplayed();

	public boolean initMapActivity(BMapManager manager) {
		return true;
	}
}
