// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

/**
 * Route search without a route server: between two known points it answers at once with one plan
 * whose route runs straight from start to end; a missing point gets an error and no result.
 */
public class MKSearch {
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * Answers before returning; the SDK answers later, from its route servers.
	 */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (known(start) && known(end)) {
			listener.onGetDrivingRouteResult(new MKDrivingRouteResult(start, end), MKEvent.ERROR_RESULT_NONE);
		} else {
			listener.onGetDrivingRouteResult(null, MKEvent.ERROR_ROUTE_ADDR);
		}
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (known(start) && known(end)) {
			listener.onGetWalkingRouteResult(new MKWalkingRouteResult(start, end), MKEvent.ERROR_RESULT_NONE);
		} else {
			listener.onGetWalkingRouteResult(null, MKEvent.ERROR_ROUTE_ADDR);
		}
		return 0;
	}

	private static boolean known(MKPlanNode node) {
		return node != null && node.pt != null;
	}

	/** A search answer: its start and one plan. */
	public static class RouteResult {
		private final MKPlanNode start;
		private final RoutePlan plan;

		RouteResult(MKPlanNode start, MKPlanNode end) {
			this.start = start;
			this.plan = new RoutePlan(new GeoPoint[] { start.pt, end.pt });
		}

		public RoutePlan getPlan(int index) {
			return plan;
		}

		public MKPlanNode getStart() {
			return start;
		}
	}

	/** A plan holding one route, given as its points. */
	public static class RoutePlan {
		private final GeoPoint[] route;

		RoutePlan(GeoPoint[] route) {
			this.route = route;
		}

		public GeoPoint[] getRoute(int index) {
			return route;
		}
	}
}
