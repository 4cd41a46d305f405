// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

public class MKDrivingRouteResult extends MKSearch.RouteResult {
	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end);
	}
}
