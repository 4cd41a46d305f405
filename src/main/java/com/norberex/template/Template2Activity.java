/*
 * Shows template 2: a title and a grid of module icons with names, built from NetGlobalInfo,
 * without the flipper or height scaling that template 1 uses. Clicking a cell passes that module's
 * map to doTurnPage.
 */
package com.norberex.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Template2Activity extends BasicTemplateActivity {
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
		initGrid(context,NetGlobalInfo.newGetGlobalInfo().getModuleList());
	}
	
	/*
	 * 初始化Grid中各个列表项的值
	 */
    @Override
    public void initGrid(final Context context,final List<Map<String, Object>> moduleList) {
        // Each row maps the icon bitmap to R.id.vimgUp and the module name to R.id.vtxtDown,
        // reusing template 1's cell layout.
        GridView gv=(GridView)findViewById(R.id.vgrid);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for(int i=0;i<moduleList.size();i++){
			Map<String, Object> moduleMap=moduleList.get(i);
			Map<String, Object> map=new HashMap<String, Object>();
			// A module map without "imageid" throws here and stops the rest of initGrid.
			map.put("vimgUp", initModuleIcon(moduleMap.get("imageid").toString()));
			map.put("vtxtDown", moduleMap.get("name"));
			data.add(map);
		}
		 
		SimpleAdapter adapter = new SimpleAdapter(context, data,    
				R.layout.img_up_txt_down_big_template1, new String[] { "vimgUp", "vtxtDown" },  
	            new int[] {R.id.vimgUp, R.id.vtxtDown});  
	    
	    adapter.setViewBinder(new SimpleAdapter.ViewBinder() {  
	    	@Override
			public boolean setViewValue(View view, Object data,  
	                String textRepresentation) {  
	              
	            // Only a Bitmap on an ImageView is bound here; returning false for the TextView
	            // leaves the name text to SimpleAdapter's default binding.
	            boolean isImageView = false;  
	            if ((view instanceof ImageView) & (data instanceof Bitmap)) {  
	                ImageView iv = (ImageView) view;  
	                Bitmap bm=(Bitmap) data;
	                iv.setImageBitmap(bm);
	                
	                //去掉Gridview每个item以前的橙色背景
	                iv.setBackgroundColor(android.graphics.Color.TRANSPARENT);
	                isImageView = true;  
	            }  
	  
	            if(view instanceof TextView){
	            	TextView tv=(TextView) view;
	            	// Names are drawn in a fixed blue, RGB 41, 136, 204.
	            	tv.setTextColor(Color.rgb(41, 136, 204));
	            }
	                
	            return isImageView;  
	        }  
	    });  
	    gv.setAdapter(adapter);
	    
	    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position,long id) {
				// position indexes moduleList directly because data was filled in the same order.
				Map<String, Object> moduleMap=moduleList.get(position);
				doTurnPage(context,moduleMap);
			}
	    	
	    });
	}
}
