/*
 * Reacts to map search results by drawing driving, transit or walking routes on the given MapView;
 * the other result callbacks do nothing. On success, each route handler removes the MapView child
 * at index 2 and replaces all overlays with one overlay built from the first plan. It then
 * redraws, zooms to level 12 and animates to the route's start point. An error code or a null
 * result shows a toast instead.
 */
package com.norberex.mobile_1467;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKEvent;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;

public class MapViewCtrlClickSearch implements MKSearchListener {

	private MapView mapview;
	private Activity context;
	private MKSearch mapSearch;

	public MapViewCtrlClickSearch(MapView mapview, Activity context,
			MKSearch mapSearch) {

		this.mapview = mapview;
		this.context = context;
		this.mapSearch = mapSearch;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo addrInfo, int error) {

	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult busResult, int retCode) {

		
	}

	@Override
	public void onGetPoiDetailSearchResult(int resultCode1, int resultCode2) {

	}

	@Override
	public void onGetPoiResult(MKPoiResult poiResult, int arg1, int retCode) {

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult suggestionResult,
			int arg1) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult drivingRouteResult,
			int retCode) {

		// Drawing needs both ERROR_RESULT_NONE and a non-null result, and it reads only the first
		// plan and its first route.
		if (retCode == MKEvent.ERROR_RESULT_NONE && drivingRouteResult != null) {
			
			// 清除驾车节点按钮
			clearTextView(2);

			RouteOverlay routeOverlay = new RouteOverlay(context, mapview);
			// 此处仅展示一个方案作为示例
			routeOverlay.setData(drivingRouteResult.getPlan(0).getRoute(0));
			// Clearing before adding leaves only this route on the map, so any route from an
			// earlier search disappears.
			mapview.getOverlays().clear();
			mapview.getOverlays().add(routeOverlay);
			// 执行刷新使生效
			mapview.invalidate();
			// The zoom is fixed at 12 before the animation, so the camera moves to the start point
			// at that level whatever the route's length.
			mapview.getController().setZoom(12);
			// 使地图移动到驾车路线的开始点，自适应坐标转换
			mapview.getController().animateTo(drivingRouteResult.getStart().pt);
			
		} else {
			Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult transitRouteResult,
			int retCode) {

		if (retCode == MKEvent.ERROR_RESULT_NONE && transitRouteResult != null) {
			
			// 清除公交节点按钮
			clearTextView(2);

			TransitOverlay routeOverlay = new TransitOverlay(context, mapview);
			// 此处仅展示一个方案作为示例
			routeOverlay.setData(transitRouteResult.getPlan(0));
			mapview.getOverlays().clear();
			mapview.getOverlays().add(routeOverlay);
			// 执行刷新使生效
			mapview.invalidate();
			mapview.getController().setZoom(12);
			// 使地图移动到公交路线的开始点，自适应坐标转换
			mapview.getController().animateTo(transitRouteResult.getStart().pt);
			
		} else {
			// This failure toast uses LENGTH_LONG, unlike the LENGTH_SHORT toasts in the driving
			// and walking handlers.
			Toast.makeText(context, "抱歉，未找到公交车", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult walkingRouteResult,
			int retCode) {

		if (retCode == MKEvent.ERROR_RESULT_NONE && walkingRouteResult != null) {
			
			// 清除步行节点按钮
			clearTextView(2);

			RouteOverlay routeOverlay = new RouteOverlay(context, mapview);
			// 此处仅展示一个方案作为示例
			routeOverlay.setData(walkingRouteResult.getPlan(0).getRoute(0));
			mapview.getOverlays().clear();
			mapview.getOverlays().add(routeOverlay);
			// 执行刷新使生效
			mapview.invalidate();
			mapview.getController().setZoom(12);
			// 使地图移动到步行路线的开始点，自适应坐标转换
			mapview.getController().animateTo(walkingRouteResult.getStart().pt);
			
		} else {
			Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetRGCShareUrlResult(String arg0, int arg1) {

	}
	
	/**
	 * 根据索引移除绑定在MapView上的View
	 * 
	 * @param index
	 */
	private void clearTextView(int index) {

		// getChildAt returns null for an out-of-range index, so this does nothing when the MapView
		// has index or fewer children.
		if (mapview.getChildAt(index) != null) {
			
			// Removal shifts later children down by one, so repeated calls with the same index
			// remove successive views.
			mapview.removeViewAt(index);
			mapview.invalidate();
		}
	}

}
