// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

/** A point in integer microdegrees. */
public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	@Override
	public String toString() {
		return "GeoPoint(" + latitudeE6 + "," + longitudeE6 + ")";
	}
}
