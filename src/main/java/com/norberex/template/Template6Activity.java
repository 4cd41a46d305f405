/*
 * Shows template 6: after setting its own layout and calling printWH, it adds a title, a list of
 * every module from NetGlobalInfo and a fixed height factor of 63.
 */
package com.norberex.template;

import android.content.Context;
import android.os.Bundle;

import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;

public class Template6Activity extends BasicTemplateActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.template6);
	    printWH();
	    initWidget(this);
	}
	
	/*
	 * 初始化模块元件
	 */
	private void initWidget(Context context){
		doLayout();
		initTitle(NetGlobalInfo.newGetGlobalInfo().getBaseInfo());
		initListView(context,NetGlobalInfo.newGetGlobalInfo().getModuleList());
		zoomInH((float)63);
	}
}
