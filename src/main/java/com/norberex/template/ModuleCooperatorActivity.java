/*
 * Shows a module's partners as a grid of images and opens a detail screen when one is tapped.
 * onCreate builds an image proxy over a local store and a network source, plus a partner proxy,
 * and binds an empty grid to `dataset`. It then queries the partners on a worker thread.
 * updateView resolves each partner's bitmap there and posts the finished cells to the main thread.
 * A tap stores the chosen bitmap in the SaveCooperatorImage singleton and passes the partner's
 * text in `moduleParam` to ModuleCooperatorDetailActivity.
 */
package com.norberex.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.norberex.dataop.AppBinary;
import com.norberex.dataop.BinaryNotFoundException;
import com.norberex.dataop.SaveCooperatorImage;
import com.norberex.dataop.dbop.AppImageDBImpl;
import com.norberex.dataop.dbop.ModulePartnerDetailDBImpl;
import com.norberex.dataop.netop.AppImageNetImpl;
import com.norberex.dataop.netop.ModulePartnerDetailNetImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.dataop.proxy.AppImageProxy;
import com.norberex.dataop.proxy.ModulePartnerDetailProxy;
import com.norberex.mobile_1467.R;
import com.norberex.model.Partner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合作伙伴Activity
 */
public class ModuleCooperatorActivity extends HeaderActivity implements AdapterView.OnItemClickListener{
	private GridView gridview;
	private List<Map<String, Object>> dataset;
	private SimpleAdapter adapter;
	AppBinary dbip ,netip;
	AppImageProxy ip = null;
	List<Partner> ps = null;
	ModulePartnerDetailProxy pp = null;
	/**
	 * Created while the activity is constructed on the main thread, so every Runnable posted
	 * through it runs on the main thread.
	 */
	Handler mhandler = new Handler();
	private Bundle moduleParam ;
	/**
	 * Builds the image and partner data sources, shows the header and an empty grid, then loads
	 * partners and their images on a worker thread and fills the grid back on the main thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(inflateView(R.layout.cooperator));
		dlg = new ProgressDialog(this);
		dlg.show(); 
		// The caller must supply this bundle with module_name and module_id; if it is missing, the
		// getString call below throws.
		moduleParam = getIntent().getBundleExtra("moduleParam");
		dbip = new AppImageDBImpl(this);
		netip = new AppImageNetImpl(dbip);
		ip = new AppImageProxy(netip,dbip);
		pp = new ModulePartnerDetailProxy(new ModulePartnerDetailDBImpl(this),new ModulePartnerDetailNetImpl());
		initHeader(this, moduleParam.getString("module_name"));
		// Must run before the thread starts, because the Runnable that updateView posts uses
		// `dataset` and `adapter`.
		initGridView(this);
		// 采用多线程查询，通知更新界面
		dlg.setMessage("数据加载中，请稍候……");
		dlg.show();
		new Thread(){
			public void run() {
				// The query and the image lookups run off the main thread; the grid cells are
				// added inside a posted Runnable.
				ps = pp.queryCooperator(moduleParam.getString("module_id"));
				updateView();
				// Posted after the Runnable that updateView posts on the same handler, so the
				// dialog closes only after the cells have been added.
				mhandler.post(new Runnable(){
					@Override
					public void run() {
							System.out.println("合作伙伴"+dataset);
							dlg.dismiss();
					}});
			}}.start();
	}
	/**
	 * Each cell stores "img" (the bitmap) and "desc" (the partner's content); the adapter binds
	 * only "img", and onItemClick reads "desc".
	 */
	private void updateView(){
		final List<Map<String,Object>> cells = new ArrayList<Map<String,Object>>();
		// For a null or empty result, an empty list is still posted, so the adapter is notified
		// with nothing added.
		if(ps!=null&&ps.size()>0)
		{
			for(int i=0;i<ps.size();i++){
				Map<String,Object> map = new HashMap<String,Object>();
				Partner p = ps.get(i);
				Bitmap mapBit = null;
				try {
					// Only a BinaryNotFoundException falls back to the shared default icon; a null
					// result leaves the cell without a bitmap.
					mapBit = ip.getBinary(p.getImageId());
				} catch (BinaryNotFoundException e) {
					e.printStackTrace();
					mapBit = NetGlobalInfo.newGetGlobalInfo().getIconDefault();
				}
				map.put("img", mapBit);
				map.put("desc", p.getContent());
				// Index i always equals the list's current size here, so this is a plain append in
				// query order.
				cells.add(i,map);
			}	
		}		  
		mhandler.post(new Runnable(){
			@Override
			public void run() {
				// `dataset` is changed only inside this main-thread Runnable.
				dataset.addAll(cells);
				adapter.notifyDataSetChanged();
			}});
	}
	private void initGridView(Context ctx){
		gridview = (GridView)findViewById(R.id.vgrid);
		dataset = new ArrayList<Map<String,Object>>();
		adapter = new SimpleAdapter(
				ctx,
				dataset,
				R.layout.img_cooperator,
				new String[]{"img"},
				new int[]{R.id.img_cooperator});
		// Returns true only for an ImageView paired with a Bitmap; any other pair, including a
		// null bitmap, returns false and falls back to SimpleAdapter's default binding.
		adapter.setViewBinder(new SimpleAdapter.ViewBinder(){
			@Override
			public boolean setViewValue(View view, Object data,String arg2) {
				boolean setResult = false;
				if((view instanceof ImageView)&&(data instanceof Bitmap)){
					((ImageView)view).setImageBitmap((Bitmap)data);
					setResult = true;
				}				
				return setResult;
			}});
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on a row whose view is not an ImageView are ignored.
		if(view instanceof ImageView){
			Map<String,Object> pic = dataset.get(position);
			// The bitmap travels through this singleton rather than the Intent; the detail
			// activity reads it back when it starts.
			SaveCooperatorImage.newSaveCooperatorImage().setCooperatorImg(new BitmapDrawable((Bitmap)pic.get("img")));
			Intent intent = new Intent();
			// The same `moduleParam` bundle is reused on every tap, so "desc" is overwritten each
			// time; a null description becomes "".
			if(pic.get("desc")!=null)
				moduleParam.putString("desc", pic.get("desc").toString());
			else
				moduleParam.putString("desc", "");
			intent.putExtra("moduleParam", moduleParam);
			intent.setClass(this, ModuleCooperatorDetailActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.act_hin, R.anim.act_hout);
		}
		
	}
}
