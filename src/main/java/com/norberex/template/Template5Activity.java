/*
 * Shows template 5: a title, a flipper, a table row of up to three module cells and a list of any
 * further modules. initModule trims the table row to the module count and fills its cells through
 * initOneModule. When there are more than three modules, it lists the rest below.
 */
package com.norberex.template;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Template5Activity extends BasicTemplateActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.template5);
	    printWH();
	    initWidget(this);
	}
	
	/*
	 * 初始化模块元件
	 */
	private void initWidget(Context context){
		doLayout();
		initTitle(NetGlobalInfo.newGetGlobalInfo().getBaseInfo());
		initFlipper(context,NetGlobalInfo.newGetGlobalInfo().getTemplateInfo());
		// A copy: initModule drops entries from the list it is given.
		initModule(context,new ArrayList<Map<String, Object>>(NetGlobalInfo.newGetGlobalInfo().getModuleList()));
	}
	
	private void initModule(Context context,List<Map<String, Object>> moduleList){
		TableRow tr=(TableRow)findViewById(R.id.vtablerow);
		
		// The row starts with three cells: zero modules clear it; one module removes index 1
		// twice, and the second call hits the former third cell after the shift; two modules
		// remove the third cell.
		int len=moduleList.size();
		if(len==0)//module没有任何模块的情况
		{
			tr.removeAllViews();
		}else if(len==1)//module仅存1个模块
		{
			tr.removeViewAt(1);
			tr.removeViewAt(1);
			initOneModule(context,len,tr,moduleList);
		}else if(len==2)//module仅存2个模块
		{
			tr.removeViewAt(2);
			initOneModule(context,len,tr,moduleList);
		}else{//module存3个以上模块的情况
			// len-(len-3) is always 3, so exactly the first three cells are filled; with 5
			// modules, the cells show modules 1 to 3 and the list shows 4 and 5.
			initOneModule(context,len-(len-3),tr,moduleList);
			
			// The first three entries are dropped from this screen's copy of the module list, so
			// the list below shows modules 4 onward.
			moduleList.remove(0);
			moduleList.remove(0);
			moduleList.remove(0);
			
			initListView(context,moduleList);
			
			zoomInH((float)61);
			
			//重新获取焦点
			RelativeLayout rl=(RelativeLayout) findViewById(R.id.vflipper);
			rl.setFocusable(true);
			rl.setFocusableInTouchMode(true);
			rl.requestFocus();
		}
	}
	
	private void initOneModule(final Context context,int len,TableRow tr,final List<Map<String, Object>> moduleList)
	{
		for(int i=0;i<len;i++){
			RelativeLayout rl=(RelativeLayout) tr.getVirtualChildAt(i);
			// Each cell must hold its icon at child 0 and its name at child 1, or these casts
			// fail.
			ImageView iv=(ImageView) rl.getChildAt(0);
			TextView tv=(TextView) rl.getChildAt(1);
			
			// The map is captured per cell before initModule drops entries from the list, so each
			// cell keeps opening its own module.
			final Map<String, Object> moduleMap=moduleList.get(i);
			iv.setImageBitmap(initModuleIcon(moduleMap.get("imageid").toString()));
			tv.setText(moduleMap.get("name").toString());
			
			rl.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) 
				{
					doTurnPage(context,moduleMap);
				}
			});
		}
	}
}
