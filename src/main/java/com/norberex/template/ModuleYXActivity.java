/*
 * Shows the detail of one entry: a set of images plus its content, laid out by a
 * ModuleXViewAdapter inside a SpecialLinearLayout. onCreate binds an empty dataset, and a worker
 * thread loads the record through a proxy and fetches each image. The worker then posts a single
 * map to the UI thread, which inserts it, refreshes the layout and sets up the share button from
 * the dataset.
 */
package com.norberex.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;

import com.norberex.adapter.ModuleXViewAdapter;
import com.norberex.adapter.SpecialLinearLayout;
import com.norberex.dataop.AppBinary;
import com.norberex.dataop.BinaryNotFoundException;
import com.norberex.dataop.dbop.AppImageDBImpl;
import com.norberex.dataop.dbop.ModuleYXDetailDBImpl;
import com.norberex.dataop.netop.AppImageNetImpl;
import com.norberex.dataop.netop.ModuleYXDetailNetImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.dataop.proxy.AppImageProxy;
import com.norberex.dataop.proxy.ModuleYXDetailProxy;
import com.norberex.mobile_1467.R;
import com.norberex.model.ModuleYX;
import com.norberex.tools.StringArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleYXActivity extends HeaderActivity {

	private ModuleXViewAdapter adapter;
	private SpecialLinearLayout special;
	private List<Map<String, Object>> dataset;
	private ListView listview;
	private Bundle moduleParam;
	String[] imageid;
	ModuleYX mx = null;
	ModuleYXDetailNetImpl netMx = null;
	ModuleYXDetailDBImpl DBMx = null;
	ModuleYXDetailProxy proxy = null;
	AppBinary netPic = null;
	AppBinary DBPic = null;
	AppImageProxy iproxy = null;
	/**
	 * Bound to the main thread because the activity is constructed there, so posted runnables can
	 * touch views.
	 */
	Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(inflateView(R.layout.x_list_scroll));
		moduleParam = getIntent().getBundleExtra("moduleParam");
		initHeader(this, moduleParam.getString("module_name"));
		initSpecialLinearLayout();
		initWidget(this);
	}

	private void initWidget(Context context) {
		dlg = new ProgressDialog(this);
		dlg.setMessage("数据加载中，请稍候……");
		dlg.show();
		// Loading, images included, runs on a worker thread; the views are filled back on the UI
		// thread.
		new Thread() {
			public void run() {
				netMx = new ModuleYXDetailNetImpl();
				DBMx = new ModuleYXDetailDBImpl(getApplicationContext());
				proxy = new ModuleYXDetailProxy(netMx, DBMx);
				// A null result makes updateSpecialLinearLayout do nothing, so the dataset stays
				// empty.
				mx = proxy.getModuleYX(moduleParam.getString("module_id"));
				DBPic = new AppImageDBImpl(getApplicationContext());
				netPic = new AppImageNetImpl(DBPic);
				iproxy = new AppImageProxy(netPic, DBPic);
				updateSpecialLinearLayout();
				dlg.dismiss();
			}
		}.start();
	}

	/**
	 * 初始化线性布局
	 */
	private void initSpecialLinearLayout() {
		special = (SpecialLinearLayout) this.findViewById(R.id.special);
		dataset = new ArrayList<Map<String, Object>>();
		adapter = new ModuleXViewAdapter(this, dataset, hHandler);
		special.setAdapter(adapter);

	}

	/**
	 * 更新线性布局
	 */
	private void updateSpecialLinearLayout() {
		// The worker sets mx before calling this method, so a failed load simply shows nothing.
		if (mx != null) {
			imageid = StringArray.toArray(mx.getImageId());
			Bitmap bit = null;
			System.out.println("图片集长度--" + imageid.length);
			final HashMap<String, Object> hashmap = new HashMap<String, Object>();
			for (int j = 0; j < imageid.length; j++) {
				try {
					bit = iproxy.getBinary(imageid[j]);
					System.out.println("imageid-->" + imageid[j] + "," + bit);
					// A null bitmap becomes the default icon. A BinaryNotFoundException, however,
					// leaves null stored for that slot.
					if (bit == null) {
						bit = NetGlobalInfo.newGetGlobalInfo().getIconDefault();
					}
				} catch (BinaryNotFoundException e) {
					e.printStackTrace();
					bit = null;
				}
				// Keys start at 1. Three image ids give flipperImg1, flipperImg2 and flipperImg3
				// in a single map.
				hashmap.put("flipperImg" + (j + 1), bit);
			}
			hashmap.put("webviewData", mx.getContent());
			mHandler.post(new Runnable() {
				public void run() {
			// The whole record is one entry, placed at position 0.
			dataset.add(0, hashmap);
			adapter.notifyDataSetChanged();
			special.setAdapter(adapter);
			special.invalidate();
			// 初始化分享按钮
			Map params = doShareFilter(dataset);
			initShare(ModuleYXActivity.this, (ImageView) findViewById(R.id.share), params);
				}
			});
		}
	}

}
