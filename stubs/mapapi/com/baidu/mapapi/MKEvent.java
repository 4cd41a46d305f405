// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

public class MKEvent {
	/** The search went through (MapViewCtrlClickSearch draws the route only on this code). */
	public static final int ERROR_RESULT_NONE = 0;
	/** A start or end point is missing. */
	public static final int ERROR_ROUTE_ADDR = 4;
}
