// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

/** A start or end point of a route search. */
public class MKPlanNode {
	public GeoPoint pt;
}
