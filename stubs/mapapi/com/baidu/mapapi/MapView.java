// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: children 0 and 1 are its own (the tiles and the controls, plain views filling it), so
 * the app's pin goes in at index 2. Views added with MapView.LayoutParams are centred, with
 * their bottom on the map's centre. Keeps the overlays and the centre and zoom.
 */
public class MapView extends ViewGroup {
	private final List<Object> overlays = new ArrayList<Object>();
	private final MapController controller = new MapController();

	public MapView(Context context) {
		super(context);
		View tiles = new View(context);
		tiles.setBackgroundColor(Color.rgb(0xE3, 0xEE, 0xD6));
		addView(tiles, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(new View(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public MapController getController() {
		return controller;
	}

	public List<Object> getOverlays() {
		return overlays;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		measureChildren(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (c.getLayoutParams() instanceof LayoutParams) {
				int x = (r - l - c.getMeasuredWidth()) / 2;
				int y = (b - t) / 2 - c.getMeasuredHeight();
				c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
			} else {
				c.layout(0, 0, r - l, b - t);
			}
		}
	}

	/** Layout of a view pinned to a point of the map. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		/**
		 * Point and alignment are ignored, so the view sits at the centre; the SDK places it at
		 * the point.
		 */
		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
		}
	}

	/** Keeps the map's centre and zoom. */
	public static class MapController {
		private GeoPoint center;
		private int zoom;

		public void setCenter(GeoPoint point) {
			center = point;
		}

		public void animateTo(GeoPoint point) {
			center = point;
		}

		public int setZoom(int level) {
			zoom = level;
			return zoom;
		}

		public GeoPoint getCenter() {
			return center;
		}

		public int getZoom() {
			return zoom;
		}
	}
}
