// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

/** No transit search here: the app never starts one, so this is never produced. */
public class MKTransitRouteResult extends MKSearch.RouteResult {
	MKTransitRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end);
	}
}
