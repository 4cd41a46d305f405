/*
 * Shows the detail of one entry with a title, a set of images and its content in a
 * SpecialLinearLayout driven by a ModuleXViewAdapter. onCreate binds an empty dataset. A worker
 * thread then creates the record and image proxies, loads the entry named by module_id, and
 * fetches each image into one map. A runnable posted through mhandler sets the title, inserts that
 * map at position 0, refreshes the layout and wires the share button from the dataset.
 */
package com.norberex.template;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norberex.adapter.ModuleXViewAdapter;
import com.norberex.adapter.SpecialLinearLayout;
import com.norberex.dataop.AppBinary;
import com.norberex.dataop.BinaryNotFoundException;
import com.norberex.dataop.dbop.AppImageDBImpl;
import com.norberex.dataop.dbop.ModuleYZDetailDBImpl;
import com.norberex.dataop.netop.AppImageNetImpl;
import com.norberex.dataop.netop.ModuleYZDetailNetImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.dataop.proxy.AppImageProxy;
import com.norberex.dataop.proxy.ModuleYZDetailProxy;
import com.norberex.mobile_1467.R;
import com.norberex.model.ModuleYZ;
import com.norberex.tools.StringArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleZActivity extends HeaderActivity {
	private ModuleXViewAdapter adapter;
	private SpecialLinearLayout special;
	private List<Map<String, Object>> dataset;
	private ListView listview;
	/**
	 * Filled from the record's image id string. It has as many entries as the record has images.
	 */
	String[] imageid = null;
	ModuleYZ mx = null;
	ModuleYZDetailNetImpl netMx = null;
	ModuleYZDetailDBImpl DBMx = null;
	ModuleYZDetailProxy proxy = null;
	AppBinary netPic = null;
	AppBinary DBPic = null;
	AppImageProxy iproxy = null;
	private Bundle moduleParam;
	/**
	 * Created on the main thread with the activity, so work posted here runs where views may be
	 * changed.
	 */
	Handler mhandler=new Handler();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(inflateView(R.layout.z_list_scroll));
		moduleParam = getIntent().getBundleExtra("moduleParam");
		initHeader(this, moduleParam.getString("module_name"));
		initSpecialLinearLayout();
		initWidget();
	}

	private void initWidget() {
		dlg = new ProgressDialog(this);
		dlg.setMessage("数据加载中，请稍候……");
		dlg.show();
		// The worker thread sets up the proxies and fetches mx and its images; the UI update is
		// posted back through mhandler, and the progress dialog closes once loading is done.
		new Thread() {
			public void run() {
				netMx = new ModuleYZDetailNetImpl();
				DBMx = new ModuleYZDetailDBImpl(getApplicationContext());
				proxy = new ModuleYZDetailProxy(netMx, DBMx);
				// This blocks the worker until the proxy returns. A null record means no title,
				// images or share button are set.
				mx = proxy.getModuleYZ(moduleParam.getString("module_id"));
				DBPic = new AppImageDBImpl(getApplicationContext());
				netPic = new AppImageNetImpl(DBPic);
				iproxy = new AppImageProxy(netPic, DBPic);
				updateSpecialLinearLayout();
				dlg.dismiss();
			}
		}.start();
	}

	/**
	 * 初始化Z标题
	 * 
	 * @param title
	 */
	private void initZtitle(String title) {
		// Writes the text into the mytitle view of the inflated layout. It is called only from the
		// UI-thread runnable.
		TextView ztitle = (TextView) findViewById(R.id.mytitle);
		ztitle.setText(title);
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
		// Runs on the worker thread, so image fetching happens before anything is posted to the
		// UI.
		if (mx != null) {
			imageid = StringArray.toArray(mx.getImageId());
			Bitmap bit = null;
			System.out.println("图片集长度--" + imageid.length);
			final HashMap<String, Object> hashmap = new HashMap<String, Object>();
			for (int j = 0; j < imageid.length; j++) {
				try {
					bit = iproxy.getBinary(imageid[j]);
					System.out.println("imageid-->" + imageid[j] + "," + bit);
					// A null bitmap falls back to the default icon, but a BinaryNotFoundException
					// stores null for that slot instead.
					if (bit == null) {
						bit = NetGlobalInfo.newGetGlobalInfo().getIconDefault();
					}
				} catch (BinaryNotFoundException e) {
					e.printStackTrace();
					bit = null;
				}
				// Numbering starts at 1. The image at index 0 is stored under flipperImg1.
				hashmap.put("flipperImg" + (j + 1), bit);
			}
			hashmap.put("webviewData", mx.getContent());
			mhandler.post(new Runnable() {
				public void run() {
			// Reads mx when the runnable runs. The worker has already set it by then, because the
			// post happens after mx is checked.
			initZtitle(mx.getTitle());
			dataset.add(0, hashmap);
			adapter.notifyDataSetChanged();
			special.setAdapter(adapter);
			special.invalidate();
			// 初始化分享按钮
			Map params = doShareFilter(dataset);
			initShare(ModuleZActivity.this, (ImageView) findViewById(R.id.share), params);
				}
			});
		}
	}

}
