/*
 * Builds a home screen from the global module list: a header tile for the first module whose
 * modulecode is "sys_6", a row of up to four icon tiles, and a list of detail rows for the module
 * the header chose. initWidgetMain works on a copy of the list and calls initBrilliantNews before
 * initModule, because the first removes the news module and the second lays out what remains.
 * initListView must run before initWidget, since the worker thread's posted callback fills the
 * dataset and adapter that initListView creates. moduleParam, chosen by initBrilliantNews, drives
 * both the background load and the list's item clicks.
 */
package com.norberex.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.norberex.dataop.BinaryNotFoundException;
import com.norberex.dataop.dbop.ModuleYDetailDBImpl;
import com.norberex.dataop.netop.ModuleYDetailNetImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.dataop.proxy.ModuleYDetailProxy;
import com.norberex.mobile_1467.R;
import com.norberex.model.ModuleY;
import com.norberex.tools.AScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen activity that also handles item clicks on its own detail list.
 */
public class Template7Activity extends BasicTemplateActivity implements AdapterView.OnItemClickListener {
	private ListView listview = null;
	/**
	 * Rows behind the detail list; each row holds y_title, y_text and y_img for display, plus
	 * Y_X_ID and Y_Z_ID for onItemClick.
	 */
	private List<Map<String, Object>> dataset;
	private SimpleAdapter adapter;
	Bitmap bit = null;
	ModuleYDetailDBImpl DBMx;
	ModuleYDetailNetImpl netMx;
	ModuleYDetailProxy yp;
	/**
	 * Written by the loader thread in initWidget and read by updateView once that thread posts
	 * back to the main thread.
	 */
	List<ModuleY> moduleys = null;
	/**
	 * Module whose details fill the list: the news module when one exists, otherwise the first
	 * module of the list.
	 */
	Map moduleParam;
	List<Map<String, Object>> moduleList;
	/**
	 * True only when initBrilliantNews found a "sys_6" module; it also decides whether the header
	 * is clickable.
	 */
	boolean newsFlag = false;
	AScrollView scroll;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidgetMain(this);
	}

	private void initWidgetMain(Context context) {
		// A copy: initBrilliantNews and initModule drop entries from it.
		moduleList = new ArrayList<Map<String, Object>>(NetGlobalInfo.newGetGlobalInfo().getModuleList());
		// With no modules nothing is laid out or loaded, so listview, adapter and moduleParam stay
		// unset.
		if (moduleList.size() == 0) {
			System.out.println("template7空模块列表");
		} else {
			doLayout();
			initTitle(NetGlobalInfo.newGetGlobalInfo().getBaseInfo());
			initFlipper(context, NetGlobalInfo.newGetGlobalInfo()
					.getTemplateInfo());
			initBrilliantNews(moduleList);
			initModule(context, moduleList);
			initListView(context);
			initWidget(this);
		}
	}

	public void initBrilliantNews(final List<Map<String, Object>> list) {
		final RelativeLayout rlay = (RelativeLayout) this
				.findViewById(R.id.brilliantnews);
		Bitmap bitmap = null;
		ImageView alltitle_icon = (ImageView) rlay.getChildAt(0);
		TextView alltitle_title = (TextView) rlay.getChildAt(1);
		rlay.setBackgroundResource(R.drawable.pressbtn);
		newsFlag = false;
		int i = 0;
		// Stops at the first match, so i is that module's index; with no match the loop ends at
		// list.size() and i is reset below.
		for (i = 0; i < list.size(); i++) {
			if (list.get(i).get("modulecode").equals("sys_6")) {
				newsFlag = true;
				break;
			}
		}
		// 没有找到资讯模块时使用第一个模块
		if (!newsFlag) {
			i = 0;
		}
		// The list is not empty here because initWidgetMain checks its size, so index 0 exists in
		// the fallback case.
		moduleParam = list.get(i);
		if (newsFlag) {
			try {
				// A failed lookup, whether it throws or returns null, shows the global default
				// icon instead.
				bitmap = ip.getBinary(moduleParam.get("imageid").toString());
			} catch (BinaryNotFoundException e) {
				e.printStackTrace();
			}
            if(bitmap == null) {
			    alltitle_icon.setImageBitmap(NetGlobalInfo.newGetGlobalInfo().getIconDefault());
            }else{
            	alltitle_icon.setImageBitmap(bitmap);
            }
			alltitle_title.setText(moduleParam.get("name").toString());
			// The news module is taken out of this screen's list so it is not shown again in the
			// icon row.
			list.remove(i);
		} else {
			 alltitle_icon.setImageBitmap(NetGlobalInfo.newGetGlobalInfo()
					.getIconDefault());
			alltitle_title.setText("精彩资讯");
		}
		rlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rechecks the code because moduleParam can be the fallback first module, which
				// the header must not open.
				if (moduleParam.get("modulecode").equals("sys_6")) {
					doTurnPage(Template7Activity.this, moduleParam);
				}
			}
		});
		// Called after setOnClickListener, which makes the view clickable: the header stays
		// clickable only when it holds a real news module.
		rlay.setClickable(newsFlag);
	}

	/**
	 * Fewer than four modules fill that many slots, and an empty list removes all four. Four or
	 * more fill all four slots, then initModuleMore overwrites slot 3 with the "more" tile. For
	 * example, 5 modules show modules 0 to 2 plus "more", which then lists modules 3 and 4.
	 */
	public void initModule(final Context context,
			final List<Map<String, Object>> list) {
		int row_nums = list.size();
		TableRow row_icons = (TableRow) findViewById(R.id.vtablerow);
		System.out.println("7:" + row_nums);
		if(row_nums<4){
			initModuleOne(context, row_icons,row_nums, list);
		}else{
			initModuleOne(context, row_icons,4, list);
			initModuleMore(context, row_icons, list);
			// The first three modules are dropped from this screen's list, so the "more" entry,
			// which holds this same list object, only lists the rest. For example, 6 modules leave
			// 3 under "more".
			for(int i=0;i<3;i++){
				list.remove(0);
			}
		}
	}
    /**
     * Drops the unused slots, then fills slot i with module i for each i below row_nums; the row
     * must start with four tile children.
     */
    private void initModuleOne(final Context context,TableRow row_icons,
 		   int row_nums,final List<Map<String, Object>> list) {
		int icon_num = 3;
		// Removes the 4 - row_nums slots after the ones the modules fill; for example, 2 modules
		// remove 2 of 4 slots, and with row_nums = 4 none is removed.
		for (int i = 0; i <= icon_num-row_nums; i++) {
			// Removing at the same index on each pass works because each removal shifts the later
			// children down into it.
			row_icons.removeViewAt(row_nums);
		}
		RelativeLayout[] rlay_icons = { null, null, null, null };
		for (int i = 0; i < row_nums; i++) {
			rlay_icons[i] = (RelativeLayout) row_icons.getVirtualChildAt(i);
			ImageView alltitle_icon = (ImageView) rlay_icons[i].getChildAt(0);
			TextView alltitle_title = (TextView) rlay_icons[i].getChildAt(1);
			// A fresh final reference on each pass, so each tile's listener opens its own module.
			final Map module = list.get(i);
			alltitle_title.setText(module.get("name").toString());
			alltitle_icon.setImageBitmap(initModuleIcon(module.get("imageid").toString()));
			rlay_icons[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					doTurnPage(context, module);
				}
			});
		}
	}

	/**
	 * Builds a synthetic module of type "more" for slot 3, which opens through doTurnPage like the
	 * other tiles.
	 */
	private void initModuleMore(final Context context,TableRow row_icons,
			final List<Map<String, Object>> list) {
		RelativeLayout[] rlay_icons = { null};
		final Map module;
		rlay_icons[0] = (RelativeLayout) row_icons.getVirtualChildAt(3);
		ImageView alltitle_icon = (ImageView) rlay_icons[0].getChildAt(0);
		TextView alltitle_title = (TextView) rlay_icons[0].getChildAt(1);
		module = new HashMap<String, Object>();
		module.put("id", "100");
		module.put("name", "更多");
		module.put("icon", R.drawable.more);
		module.put("type", "more");
		// Holds the same list object, not a copy, so the removals initModule makes after this call
		// decide what the entry lists.
		module.put("moduleList", list);
		alltitle_title.setText(module.get("name").toString());
		alltitle_icon.setImageBitmap(BitmapFactory.decodeResource(Template7Activity.this.getResources(),
				R.drawable.more));
		rlay_icons[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doTurnPage(context, module);
			}
		});
	}
	
	/**
	 * Created with the activity, so it runs on the main thread; message 1 refreshes the detail
	 * list after updateView adds a row.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				System.out.print("数据刷新了");
				listview.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	/**
	 * Shows a progress dialog and loads the detail items for moduleParam's id on a new thread. It
	 * then posts back to the main thread to close the dialog, fill the list and scroll to the top.
	 */
	private void initWidget(Context context) {
		final ProgressDialog dlg = new ProgressDialog(this);
		dlg.setMessage("数据加载中，请稍候……");
		dlg.show();
		new Thread() {
			public void run() {
				DBMx = new ModuleYDetailDBImpl(getApplicationContext());
				netMx = new ModuleYDetailNetImpl();
				yp = new ModuleYDetailProxy(netMx, DBMx);
				// Runs off the main thread; only the posted Runnable below touches views.
				moduleys = yp.getModuleY(moduleParam.get("id").toString());
				mHandler.post(new Runnable() {
					public void run() {
						dlg.dismiss();
						// updateView runs here on the main thread because it changes the dataset
						// the adapter reads.
						updateView(moduleParam);
						zoomInH(70);

						scroll = (AScrollView)findViewById(R.id.vscroll);
						// 回到顶部
						scroll.scrollTo(0, 0);
						// 让 vflipper 获得焦点，使其中的 view 无法获得焦点，从而保持在顶部
						RelativeLayout frame = (RelativeLayout) findViewById(R.id.vflipper);
					    frame.setFocusable(true);
					    frame.setFocusableInTouchMode(true);
					    frame.requestFocus();
						
					}
				});

			}
		}.start();
	}

	/**
	 * Creates the list with an empty dataset; rows arrive later through updateView.
	 */
	private void initListView(final Context context) {
		System.out.println("初始化列表");
		listview = (ListView) this.findViewById(R.id.vlist);
		dataset = new ArrayList<Map<String, Object>>();

		adapter = new SimpleAdapter(context, dataset, R.layout.y_list,
				new String[] { "y_img",
						"y_title","y_text" },
				new int[] { R.id.y_img, R.id.y_title, R.id.y_text });

		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				boolean ret = false;
				// Bitmaps go straight into ImageViews; returning false for anything else leaves
				// text to SimpleAdapter's own binding.
				if (view instanceof ImageView && data instanceof Bitmap) {
					((ImageView) view).setImageBitmap((Bitmap) data);
					ret = true;
				}
				return ret;
			}
		});
		// 绑定适配器
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		// 列表不处理滑动事件
		listview.setOnTouchListener(new View.OnTouchListener() {  
	        public boolean onTouch(View v, MotionEvent event) {  
	            // Consuming ACTION_MOVE stops the list from scrolling itself, while taps still
	            // fall through to item clicks.
	            if(event.getAction()==MotionEvent.ACTION_MOVE){  
	                return true;  
	            }  
	            return false;  
	        }  
	    });  
	
	}

	private void updateView(Map param) {
		// A null or empty result adds no rows and sends no refresh.
		if (moduleys != null && moduleys.size() > 0) {
			for (int i = 0; i < moduleys.size(); i++) {
				Map<String, Object> dbmap = new HashMap<String, Object>();
				ModuleY mx = moduleys.get(i);
				dbmap.put("y_title", mx.getContent());
				dbmap.put("y_text", mx.getPreviewContent());
				bit = null;
				try {
					bit = ip.getBinary(mx.getImageId());
				} catch (BinaryNotFoundException e) {
					e.printStackTrace();
				}
				// Missing images fall back to the global default icon, so every row has a Bitmap
				// for the ViewBinder.
				if (bit == null) {
					bit = NetGlobalInfo.newGetGlobalInfo().getIconDefault();
				}
				dbmap.put("y_img", bit);
				dbmap.put("Y_X_ID", mx.getYXId());
				dbmap.put("Y_Z_ID", mx.getYZId());
				// The dataset starts empty, so adding at index i keeps the rows in the loaded
				// order.
				dataset.add(i, dbmap);
				// One refresh message per row; they are handled after this method returns, since
				// it runs on the same main thread.
				Message m = mHandler.obtainMessage();
				m.what = 1;
				mHandler.sendMessage(m);
			}
			System.out.println("moduleys-->" + moduleys.size());
		}
	}

	@Override
	// 列表的点击事件
	public void onItemClick(AdapterView<?> pParent, View pView, int position,
			long id) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		// moduleParam's type picks the id key and the target: "y_x" sends the row's Y_X_ID to
		// ModuleYXActivity, and "y_z" sends Y_Z_ID to ModuleZActivity. position indexes dataset
		// directly, matching the adapter's rows.
		String mode_code = moduleParam.get("type").toString();
		if (mode_code.equals("y_x")) {
			String module_id = dataset.get(position).get("Y_X_ID").toString();
			data.putString("module_id", module_id);
			intent.setClass(this, ModuleYXActivity.class);
		} else if(mode_code.equals("y_z")){
			String module_id = dataset.get(position).get("Y_Z_ID").toString();
			data.putString("module_id", module_id);
			intent.setClass(this, ModuleZActivity.class);
		}
		// Both branches pass the module name under "module_name", and the whole bundle travels
		// under "moduleParam".
		data.putString("module_name", moduleParam.get("name").toString());
		intent.putExtra("moduleParam", data);
		startActivity(intent);
		Template7Activity.this.overridePendingTransition(R.anim.act_hin, R.anim.act_hout);
	}

}
