/*
 * Shows a list of entries for the module described by the "moduleParam" bundle and opens a detail
 * screen for the tapped row. onCreate binds an empty dataset to a SimpleAdapter, then initWidget
 * builds the proxies on a worker thread and calls updateView. updateView turns each ModuleY into a
 * row map with text, an image and two ids, and appends the rows to the shared dataset on the UI
 * thread. onItemClick uses module_type to choose ModuleYXActivity or ModuleZActivity and passes it
 * the selected row's id as module_id.
 */
package com.norberex.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norberex.dataop.BinaryNotFoundException;
import com.norberex.dataop.dbop.AppImageDBImpl;
import com.norberex.dataop.dbop.ModuleYDetailDBImpl;
import com.norberex.dataop.netop.AppImageNetImpl;
import com.norberex.dataop.netop.ModuleYDetailNetImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.dataop.proxy.AppImageProxy;
import com.norberex.dataop.proxy.ModuleYDetailProxy;
import com.norberex.mobile_1467.R;
import com.norberex.model.ModuleY;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleYActivity extends HeaderActivity implements AdapterView.OnItemClickListener {
	private SimpleAdapter adapter;
	/**
	 * Backing list of the adapter, changed only inside runnables posted to mhandler. Each row
	 * holds y_img, y_title, y_text, Y_X_ID and Y_Z_ID, and row positions match list positions,
	 * which onItemClick relies on.
	 */
	private List<Map<String, Object>> dataset;
	private ListView listview = null;
	private Bundle moduleParam;
	ModuleYDetailDBImpl DBMx;
	ModuleYDetailNetImpl netMx;
	ModuleYDetailProxy yp;
	AppImageDBImpl dp;
	AppImageNetImpl np;
	AppImageProxy ip;
	/**
	 * Scratch bitmap reused for each row while updateView runs on the worker thread.
	 */
	Bitmap bit = null;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	Handler mhandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(this.inflateView(R.layout.y_list_scroll));
		// The launching intent must carry this bundle with a module_name value, because toString
		// is called on that value directly.
		moduleParam = getIntent().getBundleExtra("moduleParam");
		initHeader(this, moduleParam.get("module_name").toString());
		listview = (ListView) this.findViewById(R.id.vlist);
		dataset = new ArrayList<Map<String, Object>>();
		// The adapter has to exist before the worker starts, because updateView posts
		// notifyDataSetChanged on it.
		initListView(this);
		initWidget(this);
	}

	private void initWidget(Context context) {
		dlg = new ProgressDialog(this);
		dlg.setMessage("数据加载中，请稍候……");
		dlg.show();
		// The proxies are built and queried, and the images fetched, off the UI thread; the rows are
		// applied through mhandler on the UI thread. updateView reads yp and ip, so they must exist
		// before it runs.
		new Thread() {
			public void run() {
				DBMx = new ModuleYDetailDBImpl(ModuleYActivity.this);
				netMx = new ModuleYDetailNetImpl();
				yp = new ModuleYDetailProxy(netMx, DBMx);
				dp = new AppImageDBImpl(ModuleYActivity.this);
				np = new AppImageNetImpl(dp);
				ip = new AppImageProxy(np, dp);
				updateView();
				mhandler.post(new Runnable() {
					public void run() {
						dlg.dismiss();
						zoomInH(70);
					}
				});
			}
		}.start();

	}

	/**
	 * 初始化列表
	 * 
	 * @param context
	 */
	private void initListView(Context context) {
		System.out.println("初始化列表");
		// 创建列表适配器
		adapter = new SimpleAdapter(context, dataset, R.layout.y_list, new String[] { "y_img", "y_title", "y_text" },
				new int[] { R.id.y_img, R.id.y_title, R.id.y_text });
		// 设置适配器列表显示的内容
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				boolean flag = false;
				if ((view instanceof ImageView) && (data instanceof Bitmap)) {
					((ImageView) view).setImageBitmap((Bitmap) data);
					flag = true;
				}
				return flag;
			}
		});
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		// 拦截列表的滑动事件
		listview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Move events are consumed, so the list does not scroll on its own. Returning
				// false for every other action keeps taps reaching the item click listener.
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		});
	}

	private void updateView() {
		// When the proxy returns null or an empty list, rows stays empty and the posted runnable
		// adds nothing.
		List<ModuleY> moduleYs = yp.getModuleY(moduleParam.getString("module_id"));
		final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if ((moduleYs != null) && (moduleYs.size() > 0)) {
			for (int i = 0; i < moduleYs.size(); i++) {
				Map<String, Object> hashmap = new HashMap<String, Object>();
				ModuleY myY = moduleYs.get(i);
				// The literal string "null" is treated like a missing value. A content of "null"
				// gives an empty title.
				hashmap.put("y_title", (myY.getContent() == null) || myY.getContent().equals("null") ? "" : myY
						.getContent());
				hashmap.put("y_text", (myY.getPreviewContent() == null) || myY.getPreviewContent().equals("null") ? ""
						: myY.getPreviewContent());
				try {
					// If the image is not found the exception is logged. A null bitmap, from
					// either case, is replaced by the global default icon, so every row gets an
					// image.
					bit = ip.getBinary(myY.getImageId());
				} catch (BinaryNotFoundException e) {
					e.printStackTrace();
					bit = null;
				}
				if (bit == null) {
					bit = NetGlobalInfo.newGetGlobalInfo().getIconDefault();
				}
				hashmap.put("y_img", bit);
				hashmap.put("Y_X_ID", myY.getYXId());
				hashmap.put("Y_Z_ID", myY.getYZId());
				// Inserting at i while adding rows in order keeps the list order.
				rows.add(i, hashmap);
			}
		}
		// The rows are added and the adapter notified in one UI-thread step, so the list never
		// sees a half-filled dataset.
		mhandler.post(new Runnable() {
			public void run() {
				dataset.addAll(rows);
				adapter.notifyDataSetChanged();
			}
		});
		System.out.println("moduleys-->" + moduleYs);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Only "y_x" and "y_z" set a target class. Any other value leaves the intent without one.
		String nextKey = moduleParam.getString("module_type");
		if (nextKey.equals("y_x")) {
			// This overwrites module_id in this activity's own bundle before passing it on. For
			// example, tapping row 2 with type "y_x" sends that row's Y_X_ID.
			moduleParam.putString("module_id", dataset.get(position).get("Y_X_ID").toString());
			intent.setClass(this, ModuleYXActivity.class);
		} else if (nextKey.equals("y_z")) {
			moduleParam.putString("module_id", dataset.get(position).get("Y_Z_ID").toString());
			intent.setClass(this, ModuleZActivity.class);
		}
		intent.putExtra("moduleParam", moduleParam);
		this.startActivity(intent);
		ModuleYActivity.this.overridePendingTransition(R.anim.act_hin, R.anim.act_hout);
	}
}
