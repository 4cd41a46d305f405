// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

import android.app.Activity;

/** A transit plan on the map; keeps the plan it is given. */
public class TransitOverlay {
	private MKSearch.RoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKSearch.RoutePlan plan) {
		this.plan = plan;
	}
}
