/*
 * Checks the map screen for module 106. With a network, it pins the company address and centers on
 * it. The bus route gives a no-result toast. The drive and walk routes replace the pin with a
 * single route overlay that runs from the phone's last GPS fix to the company. Without a fix, both
 * routes give a different no-result toast and the pin stays. With no active network, the screen
 * shows a toast, places no pin and leaves the route buttons without listeners. The child count of
 * the map view is the signal used: 3 with the pin, 2 without it.
 */
package com.norberex.template;

import static com.norberex.template.ModuleScreensTest.assertNothingFetchedOnMainThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;
import com.norberex.AppTestBase;
import com.norberex.mobile_1467.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the company's pin, drive and walk routes, and the no-result and offline paths. */
public class MapScreenTest extends AppTestBase {

	/**
	 * GeoPoint holds latitude and longitude as integers in millionths of a degree, and the cast
	 * drops the fraction.
	 */
	private static final int COMPANY_LAT = (int) (39.909 * 1E6);
	private static final int COMPANY_LON = (int) (116.397 * 1E6);

	/** Opens the map screen with the bundle the home screen's tap on module 106 builds. */
	private static ModuleBDMapActivity openMap() {
		Bundle param = new Bundle();
		param.putString("module_id", "106");
		param.putString("module_type", "location");
		param.putString("module_name", "公司位置");
		ModuleBDMapActivity map = Robolectric.buildActivity(ModuleBDMapActivity.class,
				new Intent().putExtra("moduleParam", param)).setup().get();
		// Runs the work the screen posted during setup.
		shadowOf(Looper.getMainLooper()).idle();
		return map;
	}

	private static void assertPoint(int lat, int lon, GeoPoint p) {
		assertEquals(lat, p.getLatitudeE6());
		assertEquals(lon, p.getLongitudeE6());
	}

	@Test
	public void companyPinnedThenDriveAndWalkRoutesFromPhoneAndBusHasNoResult() throws Exception {
		startServer();
		launchApp();
		// The phone's position is set as the GPS last known fix before the screen opens, so the
		// routes start from it.
		Location phone = new Location(LocationManager.GPS_PROVIDER);
		phone.setLatitude(39.95);
		phone.setLongitude(116.3);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
		ModuleBDMapActivity map = openMap();

		// The MapView is the first child of the map box.
		MapView mv = (MapView) ((RelativeLayout) map.findViewById(R.id.mymapbox)).getChildAt(0);
		// The third child, present only once the pin is placed, is a layout whose first child
		// shows the address.
		await(() -> mv.getChildCount() == 3);
		assertEquals("北京市东城区东长安街1号", ((TextView) ((LinearLayout) mv.getChildAt(2)).getChildAt(0)).getText().toString());
		assertPoint(COMPANY_LAT, COMPANY_LON, mv.getController().getCenter());

		// Bus gives no result. The pin stays, with 3 children and no overlays.
		map.findViewById(R.id.ctrlbus).performClick();
		assertEquals("对不起，没有查到结果", ShadowToast.getTextOfLatestToast());
		assertEquals(3, mv.getChildCount());
		assertTrue(mv.getOverlays().isEmpty());

		// Driving removes the pin and adds one route from the phone to the company. The view then
		// centers on the phone at zoom 12.
		map.findViewById(R.id.ctrldriver).performClick();
		assertEquals(2, mv.getChildCount());
		assertEquals(1, mv.getOverlays().size());
		RouteOverlay drive = (RouteOverlay) mv.getOverlays().get(0);
		assertPoint((int) (39.95 * 1E6), (int) (116.3 * 1E6), drive.getData()[0]);
		assertPoint(COMPANY_LAT, COMPANY_LON, drive.getData()[1]);
		assertPoint((int) (39.95 * 1E6), (int) (116.3 * 1E6), mv.getController().getCenter());
		assertEquals(12, mv.getController().getZoom());

		// Walking replaces the drive overlay with a new one rather than adding a second. The bus
		// toast is still the only one shown.
		map.findViewById(R.id.ctrlwalk).performClick();
		assertEquals(1, mv.getOverlays().size());
		RouteOverlay walk = (RouteOverlay) mv.getOverlays().get(0);
		assertNotSame(drive, walk);
		assertPoint((int) (39.95 * 1E6), (int) (116.3 * 1E6), walk.getData()[0]);
		assertPoint(COMPANY_LAT, COMPANY_LON, walk.getData()[1]);
		assertEquals(1, ShadowToast.shownToastCount());
		assertNothingFetchedOnMainThread();
	}

	@Test
	public void routeBeforeAnyLocationHasNoResultAndKeepsThePin() throws Exception {
		startServer();
		launchApp();
		ModuleBDMapActivity map = openMap();
		await(() -> map.mapview.getChildCount() == 3);

		map.findViewById(R.id.ctrldriver).performClick();
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		map.findViewById(R.id.ctrlwalk).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertEquals(3, map.mapview.getChildCount());
		assertTrue(map.mapview.getOverlays().isEmpty());
	}

	@Test
	public void offlineShowsToastAndNoPin() throws Exception {
		startServer();
		launchApp();
		// A null active network makes the device offline for the screen.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ModuleBDMapActivity map = openMap();

		assertEquals("地图导航，请链接网络", ShadowToast.getTextOfLatestToast());
		assertEquals(2, map.mapview.getChildCount());
		// While offline, no route button listeners are attached.
		assertFalse(map.findViewById(R.id.ctrldriver).hasOnClickListeners());
	}
}
