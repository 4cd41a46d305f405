/*
 * Shows a module's content as a set of images plus HTML text through ModuleXViewAdapter on a
 * SpecialLinearLayout. onCreate sets the header, binds the adapter to an empty `dataset`, and
 * starts a worker thread. That thread builds the module proxy, fetches `mx`, builds the image
 * proxy, and then calls updateSpecialLinearLayout. That method resolves each image id to a bitmap,
 * packs everything into one map, and posts it to the main thread.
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
import com.norberex.dataop.dbop.ModuleXDetailDBImpl;
import com.norberex.dataop.netop.AppImageNetImpl;
import com.norberex.dataop.netop.ModuleXDetailNetImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.dataop.proxy.AppImageProxy;
import com.norberex.dataop.proxy.ModuleXDetailProxy;
import com.norberex.mobile_1467.R;
import com.norberex.model.ModuleX;
import com.norberex.tools.StringArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleXActivity extends HeaderActivity {
	
	private ListView listview;
	private List<Map<String,Object>> dataset;
	private ModuleXViewAdapter adapter;
	private Bundle moduleParam;
	
	/* Map集，实例化*/
	ModuleX mx = null;
	ModuleXDetailNetImpl netMx = null;
	ModuleXDetailDBImpl DBMx = null;
	ModuleXDetailProxy proxy = null;
	/* 图片集，实例化 */
	AppBinary netPic = null;
	AppBinary DBPic = null;
	AppImageProxy iproxy = null;
	
	/**
	 * Filled from mx.getImageId() through StringArray.toArray; its length sets how many image keys
	 * the entry gets.
	 */
	String[] imageid ;
	SpecialLinearLayout special;
	Handler mhandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(inflateView(R.layout.x_list_scroll));
		/* moduleParam - 这个是所有版块的参数容器 */
		moduleParam = getIntent().getBundleExtra("moduleParam");
		
		initHeader(this, moduleParam.getString("module_name"));
		initSpecialLinearLayout();
		initWidget(this);
	}
	
	/* 初始化显示 */
	private void initWidget(Context ctx) {
		dlg = new ProgressDialog(this);
		dlg.setMessage("数据加载中，请稍候……");
		dlg.show();
		/* 启动查询线程 */
		new Thread(){
			// Data sources are created and the module and its images fetched here; the views are
			// filled back on the main thread.
			public void run(){  
				/* 实例化底层进行查询，返回 mx(映射类) */
				netMx = new ModuleXDetailNetImpl();
				// Uses the application context rather than the activity.
				DBMx = new ModuleXDetailDBImpl(getApplicationContext());
				proxy = new ModuleXDetailProxy(netMx,DBMx);
				mx = proxy.getModuleX(moduleParam.getString("module_id"));
				
				/* 初始化 图片-参数 */
				DBPic =  new AppImageDBImpl(getApplicationContext());
				netPic = new AppImageNetImpl(DBPic);
				// Must exist before updateSpecialLinearLayout runs, since that method reads
				// `iproxy`.
				iproxy = new AppImageProxy(netPic,DBPic);
                
				//底层初始化完毕后回到主线程更新UI
				updateSpecialLinearLayout();
				// Called on the worker thread after the Runnable is posted, so the dialog may
				// close before the entry appears.
				dlg.dismiss();
		}}.start();		
	}
	
	/* 初始化SpecialLinearLayout控件配置 */
	private void initSpecialLinearLayout() {
		special = (SpecialLinearLayout)findViewById(R.id.special);
		dataset = new ArrayList<Map<String,Object>>();
		adapter = new ModuleXViewAdapter(this,dataset,hHandler);
		special.setAdapter(adapter);
}

	/* 再次更新UI  */
	private void updateSpecialLinearLayout() {
		// If `mx` is null, nothing is posted and the layout stays empty, though the dialog still
		// closes.
		if(mx!=null){	
			 imageid = StringArray.toArray(mx.getImageId());
			 System.out.println("图片集长度--"+imageid.length);
			// One map holds every image. For example, three ids give keys flipperImg1, flipperImg2
			// and flipperImg3, plus webviewData.
			final Map<String,Object> map = new HashMap<String,Object>();
			Bitmap mapBit = null;
			for(int i=0;i<imageid.length;i++){
				try {
					mapBit = iproxy.getBinary(imageid[i]);
					/* 打印图片地址和映射对象 */
					System.out.println("imageid-->"+imageid[i]+","+mapBit);
					// A null bitmap is replaced by the default icon, but a BinaryNotFoundException
					// stores null for that key.
					if(mapBit==null)
						mapBit = NetGlobalInfo.newGetGlobalInfo().getIconDefault();
				} catch (BinaryNotFoundException e) {
					e.printStackTrace();
					mapBit = null;
				}
				map.put("flipperImg"+(i+1), mapBit);
			}			
			map.put("webviewData", mx.getContent());
			mhandler.post(new Runnable(){
				@Override
				public void run(){
			// The entry goes in at index 0, and setAdapter is called again after the notify.
			dataset.add(0,map);
			adapter.notifyDataSetChanged();
			special.setAdapter(adapter);
			special.invalidate();
			// Runs after the entry is in `dataset`, so doShareFilter sees the loaded content.
			initShare(ModuleXActivity.this, (ImageView)findViewById(R.id.share), doShareFilter(dataset));
				}});
		}
	}
}
