/*
 * Shows template 3: a title and a grid whose first six cells also get their own background image.
 * initGridBg decodes six drawables into an array, and initGrid attaches one to each of the first
 * six rows under "vgbox". A ViewBinder draws backgrounds, icons and white names, and clicks pass
 * the module map to doTurnPage.
 */
package com.norberex.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Template3Activity extends BasicTemplateActivity{
	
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
	
	/**
	 * Fills the caller's array in place; the array must hold at least six slots, as the one built
	 * in initGrid does.
	 */
	private void initGridBg(Bitmap[] gridBg){
		gridBg[0]=BitmapFactory.decodeResource(getResources(), R.drawable.e_lf01);
		gridBg[1]=BitmapFactory.decodeResource(getResources(), R.drawable.e_rg01);
		gridBg[2]=BitmapFactory.decodeResource(getResources(), R.drawable.e_lf02);
		gridBg[3]=BitmapFactory.decodeResource(getResources(), R.drawable.e_rg02);
		gridBg[4]=BitmapFactory.decodeResource(getResources(), R.drawable.e_lf03);
		gridBg[5]=BitmapFactory.decodeResource(getResources(), R.drawable.e_rg05);
	}
	
	/*
	 * 初始化Grid中各个列表项的值
	 */
    @Override
    public void initGrid(final Context context,final List<Map<String, Object>> moduleList) {
    	// The six bitmaps are decoded anew on every initGrid call.
    	Bitmap[] vgboxs=new Bitmap[6];
    	initGridBg(vgboxs);
        GridView gv=(GridView)findViewById(R.id.vgrid);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for(int i=0;i<moduleList.size();i++){
			Map<String, Object> moduleMap=moduleList.get(i);
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("vimgUp", initModuleIcon(moduleMap.get("imageid").toString()));
			map.put("vtxtDown", moduleMap.get("name"));
			// Modules past the sixth get no "vgbox" entry: with 8 modules, indexes 0 to 5 get a
			// background and indexes 6 and 7 get none.
			if(i<vgboxs.length)
			{
				map.put("vgbox", vgboxs[i]);
			}
			data.add(map);
		}
		 
		SimpleAdapter adapter = new SimpleAdapter(context, data,    
				R.layout.img_up_txt_down_big, new String[] { "vgbox", "vimgUp", "vtxtDown" },  
	            new int[] { R.id.vgbox, R.id.vimgUp, R.id.vtxtDown});  
	    
	    adapter.setViewBinder(new SimpleAdapter.ViewBinder() {  
	    	@Override
			public boolean setViewValue(View view, Object data,  
	                String textRepresentation) {  
	              
	            boolean isImageView = false;  
	            if ((view instanceof ImageView) & (data instanceof Bitmap)) {  
	                ImageView iv = (ImageView) view;  
	                Bitmap bm=(Bitmap) data;
	                iv.setImageBitmap(bm);
	                
	                //去掉Gridview每个item以前的橙色背景
	                iv.setBackgroundColor(android.graphics.Color.TRANSPARENT);
	                isImageView = true;  
	            } 
	            
	            // true is returned for every RelativeLayout, even when no background bitmap
	            // exists, because SimpleAdapter's default binding throws IllegalStateException for
	            // a view that is not Checkable, a TextView or an ImageView.
	            if (view instanceof RelativeLayout) {  
	            	if (data instanceof Bitmap) {
	                RelativeLayout rl = (RelativeLayout) view;  
	                Bitmap bm=(Bitmap) data;
	                // The Bitmap is wrapped in a Drawable so it can be set as the layout's
	                // background.
	                BitmapDrawable d=new BitmapDrawable(bm);
	                rl.setBackgroundDrawable(d);
	            	}
	                isImageView = true;  
	            }
	            
	            // The TextView branch returns false, so the default binding still sets the module
	            // name.
	            if(view instanceof TextView){
	            	TextView tv=(TextView) view;
	            	tv.setTextColor(Color.WHITE);
	            }
	                
	            return isImageView;  
	        }  
	    });  
	    gv.setAdapter(adapter);
	    
	    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position,long id) {
				// Rows follow moduleList order, so the clicked position is the module's index.
				Map<String, Object> moduleMap=moduleList.get(position);
				doTurnPage(context,moduleMap);
			}
	    	
	    });
	}
}
