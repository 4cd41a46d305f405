/*
 * Shows template 4: a title, a flipper and a list of every module from NetGlobalInfo, followed by
 * a fixed height factor of 60 and a focus move to the flipper.
 */
package com.norberex.template;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;

public class Template4Activity extends BasicTemplateActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    initWidget(this);
	}
	
	/*
	 * 初始化模块元件
	 */
	private void initWidget(Context context){
		doLayout();
		initTitle(NetGlobalInfo.newGetGlobalInfo().getBaseInfo());
		initFlipper(context,NetGlobalInfo.newGetGlobalInfo().getTemplateInfo());
		initListView(context,NetGlobalInfo.newGetGlobalInfo().getModuleList());
		zoomInH((float)60);
		
		//重新获取焦点
		RelativeLayout rl=(RelativeLayout) findViewById(R.id.vflipper);
		// Focus goes to the flipper container only after the list is built and resized.
		rl.setFocusable(true);
		rl.setFocusableInTouchMode(true);
		rl.requestFocus();
	}
}
