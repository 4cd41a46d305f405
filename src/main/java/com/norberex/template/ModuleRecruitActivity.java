/*
 * Lists the job posts of a module. onCreate binds a ModuleRecruitAdapter to an empty `dataset`,
 * shows a dialog, and runs updateView on a worker thread. updateView queries the posts by
 * module_id and appends one map per post. After each map it sends message 1 to the main-thread
 * handler, which refreshes the adapter.
 */
package com.norberex.template;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.norberex.adapter.ModuleRecruitAdapter;
import com.norberex.dataop.dbop.ModuleRecruitDetailDBImpl;
import com.norberex.dataop.netop.ModuleRecruitDetailNetImpl;
import com.norberex.dataop.proxy.ModuleRecruitDetailProxy;
import com.norberex.mobile_1467.R;
import com.norberex.model.Recruit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleRecruitActivity extends HeaderActivity {

	private List<Map<String, Object>> dataset;
	Bundle moduleParam = null;
	ModuleRecruitAdapter adapter = null;
	ListView vlist = null;
	
	/**
	 * Created on the main thread; only a message with `what` equal to 1 causes a refresh.
	 */
	Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1)
				adapter.notifyDataSetChanged();
			
		}};
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(inflateView(R.layout.y_list_scroll));
		moduleParam = getIntent().getBundleExtra("moduleParam");
		initHeader(this, moduleParam.getString("module_name"));
		vlist = (ListView)findViewById(R.id.vlist);
		dataset = new ArrayList<Map<String,Object>>();
		adapter = new ModuleRecruitAdapter(dataset,this ,R.layout.recruitment);
		vlist.setAdapter(adapter);
		dlg = new ProgressDialog(this);
		dlg.setMessage("数据加载中，请稍候……");
		dlg.show();
		new Thread(){
			@Override
			public void run(){
				updateView();
				// Dismissed from the worker thread after every row has been queued. A null result
				// adds no rows but still closes the dialog.
				dlg.dismiss();
			}}.start();
   	}
	private void updateView(){
		ModuleRecruitDetailProxy rp = new ModuleRecruitDetailProxy(new ModuleRecruitDetailDBImpl(this),new ModuleRecruitDetailNetImpl());
		List<Recruit> rs = rp.queryRecruit(moduleParam.getString("module_id"));
		if(rs!=null){
			for(int i=0;i<rs.size();i++){
				Map<String,Object> map = new HashMap<String,Object>();
				Recruit r = rs.get(i);
				map.put("postname", r.getPostname());
				map.put("postdesc", r.getPostrequire());
				map.put("postrequire", r.getPostdesc());
		
				dataset.add(map);
				// One message is sent per row, so N posts cause N refreshes.
				mhandler.sendEmptyMessage(1);
			}
		}
	}
}
