// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetPermissionState(int iError);

	void onGetNetworkState(int networkState);
}
