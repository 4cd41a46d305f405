// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

import android.app.Activity;

/** A driving or walking route on the map; keeps the route it is given. */
public class RouteOverlay {
	private GeoPoint[] route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(GeoPoint[] route) {
		this.route = route;
	}

	/** The route's points, start first. */
	public GeoPoint[] getData() {
		return route;
	}
}
