/*
 * Shows template 1: a title, a flipper and a grid with one icon-over-name cell per module, all
 * built from the maps in NetGlobalInfo. initGrid turns each module map into a SimpleAdapter row
 * and binds icons and text colour through a ViewBinder. A click opens the module through
 * doTurnPage. The grid height is then scaled by module count, and focus moves to the flipper.
 */
package com.norberex.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Template1Activity extends BasicTemplateActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget(this);
	}

	/*
	 * 初始化模块元件
	 */
	private void initWidget(Context context) {
		doLayout();
		initTitle(NetGlobalInfo.newGetGlobalInfo().getBaseInfo());
		initFlipper(context, NetGlobalInfo.newGetGlobalInfo().getTemplateInfo());
		List<Map<String, Object>> vgridlist = NetGlobalInfo.newGetGlobalInfo()
				.getModuleList();
		initGrid(context, vgridlist);
	}

	/*
	 * 初始化Grid中各个列表项的值
	 */
	@Override
	public void initGrid(final Context context,
			final List<Map<String, Object>> moduleList) {
		// Rows are built in moduleList order, so a grid position is also the module's index in
		// moduleList, which the click handler relies on.
		GridView gv = (GridView) findViewById(R.id.vgrid);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < moduleList.size(); i++) {
			Map<String, Object> moduleMap = moduleList.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			// Each module map needs an "imageid" entry; without one the toString() call throws and
			// the grid is never set up.
			map.put("vimgUp", initModuleIcon(moduleMap.get("imageid")
					.toString()));
			map.put("vtxtDown", moduleMap.get("name"));
			data.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(
				context,
				data,
				R.layout.img_up_txt_down_big_template1,
				new String[] { "vimgUp", "vtxtDown" },
				new int[] { R.id.vimgUp, R.id.vtxtDown });

		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				// Returning true tells SimpleAdapter the view is bound; returning false lets its
				// default binding run, which is how the TextView still gets its name text after
				// the colour is set.
				boolean isImageView = false;
				if ((view instanceof ImageView) & (data instanceof Bitmap)) {
					ImageView iv = (ImageView) view;
					Bitmap bm = (Bitmap) data;
					iv.setImageBitmap(bm);

					// 去掉Gridview每个item以前的橙色背景
					iv.setBackgroundColor(android.graphics.Color.TRANSPARENT);
					isImageView = true;
				}

				if (view instanceof TextView) {
					TextView tv = (TextView) view;
					tv.setTextColor(Color.BLACK);
				}

				return isImageView;
			}
		});
		gv.setAdapter(adapter);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, Object> moduleMap = moduleList.get(position);
				doTurnPage(context, moduleMap);
			}

		});

		// 根据模块数动态调整GridView的高度
		int itemSize = moduleList.size();
		// Fewer modules pass a larger height argument: 2 modules pass 100, 4 pass 40 and 8 pass
		// 35.
		if (itemSize < 3) {
			zoomInH4Grid((float) 100);
		}
		else if (itemSize < 6) {
			zoomInH4Grid((float) 40);
		} else {
			zoomInH4Grid((float) 35);
		}

		// 重新获取焦点
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.vflipper);
		// Focus is moved to the flipper container only after the grid has been filled and resized.
		rl.setFocusable(true);
		rl.setFocusableInTouchMode(true);
		rl.requestFocus();
	}
}
