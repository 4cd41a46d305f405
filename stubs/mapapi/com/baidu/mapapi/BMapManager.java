// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Holds the location manager; start() hands it the phone's last known location. */
public class BMapManager {
	private final Context context;
	private final MKLocationManager locationManager = new MKLocationManager();

	public BMapManager(Context context) {
		this.context = context;
	}

	/**
	 * Any key passes and the listener is never called; the SDK reports key checks to
	 * onGetPermissionState.
	 */
	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}

	public boolean start() {
		LocationListener listener = locationManager.listener;
		if (listener != null) {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location != null) {
				listener.onLocationChanged(location);
			}
		}
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}

	/** Keeps the listener that start() reports to. */
	public static class MKLocationManager {
		private LocationListener listener;

		public void requestLocationUpdates(LocationListener listener) {
			this.listener = listener;
		}

		public boolean enableProvider(int provider) {
			return true;
		}

		public boolean setNotifyInternal(int maxSeconds, int minSeconds) {
			return true;
		}
	}
}
