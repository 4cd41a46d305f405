// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

public class MKWalkingRouteResult extends MKSearch.RouteResult {
	MKWalkingRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end);
	}
}
