/*
 * Lists the modules handed over by the "more" tile and opens the screen for whichever one is
 * tapped. onCreate reads the "moduleParam" bundle and builds the image lookup objects. It then
 * posts the list building to mhandler, so that work runs on a later main-thread turn after
 * onCreate returns. doTurnPage maps a module's type string to an activity class; a "more" module
 * opens another instance of this activity with its own nested list under "module_list".
 */
package com.norberex.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norberex.dataop.BinaryNotFoundException;
import com.norberex.dataop.dbop.AppImageDBImpl;
import com.norberex.dataop.netop.AppImageNetImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.dataop.proxy.AppImageProxy;
import com.norberex.mobile_1467.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Secondary screen with a header title and a return button above a list of modules.
 */
public class Template7_MoreActivity extends HeaderActivity  {

	Bundle moduleParam;
	List<Map<String, Object>> moduleList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(inflateView(R.layout.template7_more));
		// The starting intent must carry a "moduleParam" bundle with a "module_name" entry;
		// otherwise the title lookup throws a NullPointerException.
		moduleParam = this.getIntent().getBundleExtra("moduleParam");
		initTitle(this,moduleParam.get("module_name").toString());
		// Built before the post below because initModuleIcon looks up images through them.
		dp = new AppImageDBImpl(this);
		np = new AppImageNetImpl(dp);
		ip = new AppImageProxy(np, dp);
		dlg = new ProgressDialog(this);
		dlg.setMessage("数据加载中，请稍候……");
		dlg.show();
		mhandler.post(new Runnable() {
			public void run() {
				initWidget(Template7_MoreActivity.this);
				zoomInH(80);
				dlg.dismiss();
			}
		});
	}
	@Override
	public View inflateView(final int resource) {
	    View view = LayoutInflater.from(this).inflate(resource, null);
	    Bitmap bt = null;
	    try {
		    InputStream is = this.getAssets().open(this.getString(R.string.imgs_template)+NetGlobalInfo.newGetGlobalInfo().getThemeInfo().get("imgpath1"));
		    bt = BitmapFactory.decodeStream(is);
		    is.close();
	    } catch (IOException e) {
			e.printStackTrace();
		}
	    if(bt == null) {
	    	NetGlobalInfo.newGetGlobalInfo().getIconDefault();
	    }else{
	        BitmapDrawable bd = new BitmapDrawable(bt);
	        view.setBackgroundDrawable(bd);
	    }
	    return view;
	}
	private void initWidget(final Context context) {
		// Without "module_list" in the bundle the list stays empty.
		if(moduleParam.getSerializable("module_list") != null){
			moduleList = (List<Map<String, Object>>) moduleParam.getSerializable("module_list");
			initModule(context,moduleList);
		}
}
	/**
	 * Header child 0 is the title; the return button is child 1 of header child 1, and tapping it
	 * closes the screen with a slide-out animation.
	 */
	private void initTitle(final Context context,String title) {
		RelativeLayout rlay = (RelativeLayout) this.findViewById(R.id.header);
		TextView alltitle_title = (TextView) rlay.getChildAt(0);
		RelativeLayout alltitle_return_rlay = (RelativeLayout)rlay.getChildAt(1);
		TextView alltitle_return = (TextView) alltitle_return_rlay.getChildAt(1);
		alltitle_title.setText(title);
		alltitle_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Template7_MoreActivity.this.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			}
		});
		
	}

	private void initModule(final Context context,List<Map<String, Object>> moduleList) {
		ListView vlist = (ListView) this.findViewById(R.id.vlist);
		// Built in moduleList's order, so a tapped position indexes the same module there.
		List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < moduleList.size(); i++) {
			Map param = moduleList.get(i);
			System.out.println(param);
			Map<String, Object> data = new HashMap<String, Object>();
			// Each module needs an "imageid" entry; the icon falls back to the default when the
			// lookup finds nothing.
			data.put("vlistimg", initModuleIcon(param.get("imageid").toString()));
			data.put("vlisttxt", param.get("name"));
			listData.add(data);
		}
		SimpleAdapter vlA = new SimpleAdapter(context, listData,
				R.layout.img_txt_arrowr, new String[] { "vlistimg", "vlisttxt" },
				new int[] { R.id.vlistimg, R.id.vlisttxt });
		vlA.setViewBinder(new SimpleAdapter.ViewBinder() {
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				boolean ret = false;
				if (view instanceof ImageView && data instanceof Bitmap) {
					((ImageView) view).setImageBitmap((Bitmap) data);
					ret = true;
				}
				return ret;
			}
		});
		vlist.setAdapter(vlA);
		vlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				doTurnPage(context, moduleList.get(position));
			}
		});
	}
	/**
	 * Every module needs "id", "type" and "name" entries, copied into the bundle as module_id,
	 * module_type and module_name. The type then picks the target; for example, "y_z" opens
	 * ModuleYActivity.
	 */
	public void doTurnPage(Context context,Map param) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putString("module_id", param.get("id").toString());
		data.putString("module_type", param.get("type").toString());
		data.putString("module_name", param.get("name").toString());
		String mode_code = param.get("type").toString();
		Class subActivity = null;
		if(mode_code.equals("y_x") || mode_code.equals("y_z") ){
			subActivity = ModuleYActivity.class;
		}else if(mode_code.equals("x")){
			subActivity = ModuleXActivity.class;
		// 合作伙伴
		}else if(mode_code.equals("partners")){
			subActivity = ModuleCooperatorActivity.class;
		//招聘信息
		}else if(mode_code.equals("recruitment")){
			subActivity = ModuleRecruitActivity.class;
		// 百度地图
		}else if(mode_code.equals("location")){
			subActivity = ModuleBDMapActivity.class;
		// 联系我们
		}else if(mode_code.equals("contactus")){
			subActivity = ModuleLinkUsActivity.class;
		// 意见反馈
		}else if(mode_code.equals("comment")){
			subActivity = ModuleCommentActivity.class;
		// 视频
		}else if(mode_code.equals("video")){
			subActivity = ModuleVideoActivity.class;
		}else if(mode_code.equals("more")){
			// The nested list travels in the bundle, so the new instance's initWidget reads it
			// back under "module_list".
			data.putSerializable("module_list", (Serializable)param.get("moduleList"));
			subActivity = Template7_MoreActivity.class;
		}
		// A module of a type this app has no screen for opens nothing.
		if (subActivity == null) {
			return;
		}
		intent.putExtra("moduleParam", data);
		intent.setClass(context, subActivity);
		startActivity(intent);
		Template7_MoreActivity.this.overridePendingTransition(R.anim.act_hin, R.anim.act_hout);
	}
	/**
	 * Set up in onCreate; dp is passed to both np and ip.
	 */
	protected AppImageDBImpl dp = null;
	protected AppImageNetImpl np = null;
	protected AppImageProxy ip = null;
	/**
	 * Returns the lookup result, or the global default icon when the lookup throws
	 * BinaryNotFoundException or returns null.
	 */
	public Bitmap initModuleIcon(String image_id) {
		Bitmap bitmap = null;
		try {
			bitmap = ip.getBinary(image_id);
		} catch (BinaryNotFoundException e) {
			e.printStackTrace();
		}
		if(bitmap == null) {
			return NetGlobalInfo.newGetGlobalInfo().getIconDefault();
		}else{
			return bitmap;
		}
	}
	
	/**
	 * Created with the activity, so posted work runs on the main thread.
	 */
	Handler mhandler = new Handler();

}
