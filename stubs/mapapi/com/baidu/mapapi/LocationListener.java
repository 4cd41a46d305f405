// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

/** Receives the phone's location from BMapManager's location manager. */
public interface LocationListener {
	void onLocationChanged(android.location.Location location);
}
