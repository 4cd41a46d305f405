/*
 * Shows a module's contact details: address, telephone, website, email, fax and contact person.
 * onCreate sets the layout and header, then shows a dialog. A worker thread runs updateView, which
 * queries the contact record by module_id and posts the text updates to the main thread.
 * testSpecial instead swaps in a special layout and fills it with two sample entries built from
 * the default icon and repeated text.
 */
package com.norberex.template;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.norberex.adapter.ModuleXViewAdapter;
import com.norberex.adapter.SpecialLinearLayout;
import com.norberex.dataop.dbop.ModuleContactDetailDBImpl;
import com.norberex.dataop.netop.ModuleContactDetailNetImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.dataop.proxy.ModuleContactDetailProxy;
import com.norberex.mobile_1467.R;
import com.norberex.model.Contactus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleLinkUsActivity extends HeaderActivity{

	Bundle moduleParam;
	Handler mhandler = new Handler();
	Contactus link = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.linkus);
		moduleParam = getIntent().getBundleExtra("moduleParam");
		initHeader(this, moduleParam.getString("module_name"));
		dlg = new ProgressDialog(this);
		dlg.setMessage("数据加载中，请稍候……");
		dlg.show(); 
          // The query runs on a worker thread, the text fields are filled back on the main thread,
          // and the dialog closes once it finishes.
          new Thread(){
			@Override
			public void run() {
				updateView();
				// Runs on the worker thread as soon as updateView returns. Because the posted
				// Runnable runs later, the dialog can close before the fields are filled.
				dlg.dismiss();
			}}.start();
	}
	private void updateView(){
		// A new proxy is built on every call, with the network source as the first argument and
		// the database source as the second.
		ModuleContactDetailProxy link_proxy = new ModuleContactDetailProxy(new ModuleContactDetailNetImpl(),new ModuleContactDetailDBImpl(this));
		final Contactus link = link_proxy.queryLinkUsById(moduleParam.getString("module_id"));
		mhandler.post(new Runnable(){
		@Override
		public void run() {
		// If the query returns null, all six fields keep the text from the layout.
		if(link!=null){
		TextView vcompany_add_val = (TextView)findViewById(R.id.vcompany_add_val);
		TextView vcompany_tel_val = (TextView)findViewById(R.id.vcompany_tel_val);
		TextView vcompany_web_val = (TextView)findViewById(R.id.vcompany_web_val);
		TextView vcompany_mail_val = (TextView)findViewById(R.id.vcompany_mail_val);
		TextView vcompany_fax_val = (TextView)findViewById(R.id.vcompany_fax_val);
		TextView vcompany_linkmen_val = (TextView)findViewById(R.id.vcompany_linkmen_val);
		vcompany_add_val.setText(link.getAddress());
		vcompany_tel_val.setText(link.getTelephone());
		vcompany_web_val.setText(link.getWebsite());
		vcompany_mail_val.setText(link.getEmail());
		vcompany_fax_val.setText(link.getFax());
		vcompany_linkmen_val.setText(link.getPerson());
		}}});}
	/**
	 * Replaces the whole content view. It then builds two entries, each adding the default icon
	 * under flipperImg1 and flipperImg2 and a long text under webviewData.
	 */
	private void testSpecial() {
		
		super.setContentView(R.layout.special);
		SpecialLinearLayout vmodule = (SpecialLinearLayout)findViewById(R.id.special);
		List<Map<String,Object>> dataset = new ArrayList<Map<String,Object>>();
		ModuleXViewAdapter adapter = new ModuleXViewAdapter(this, dataset, hHandler);
		vmodule.setAdapter(adapter);
		for(int i=0;i<2;i++){

			HashMap<String,Object> map = new HashMap<String,Object>();
			Bitmap mapBit = null;
			for(int x=0;x<2;x++){
				mapBit = NetGlobalInfo.newGetGlobalInfo().getIconDefault();
				map.put("flipperImg"+(x+1), mapBit);
			}
			StringBuffer sb = new StringBuffer();
			// The loop runs j = 0..49, so the text is 50 segments ending "…49--", followed by
			// "modify".
			for(int j=0;j<50;j++){
				sb.append("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"+j+"--");
			}
			sb.append("modify");
			 
				map.put("webviewData", sb.toString());
			dataset.add(i,map);

			adapter.notifyDataSetChanged();

			// Each row view is built from the adapter for position i and added to the layout by
			// hand.
			vmodule.addView(adapter.getView(i,null,null));
			vmodule.invalidate();
		}		
	}
}
