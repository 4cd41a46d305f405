/*
 * Binds a list of maps to rows of a given layout, one row per map, showing the HTML under
 * "postname", "postrequire" and "postdesc". Each row keeps its three TextViews in an InnerView
 * holder stored as the row's tag, so recycled rows skip the lookups. Each title gets a background
 * image chosen by row position. Every bind also sets the parent's layout height to
 * Integer.MAX_VALUE.
 */
package com.norberex.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norberex.mobile_1467.R;

import java.util.List;
import java.util.Map;

public class ModuleRecruitAdapter extends BaseAdapter{
	List<Map<String,Object>> dataset ;
	Activity context ;
	int layId ;
	
	public  ModuleRecruitAdapter(List<Map<String,Object>> dataset, Activity context ,int layId){
		this.dataset= dataset;
		this.context=context;
		this.layId =layId;
	}
	/**
	 * The adapter itself never reads or changes this; it is kept only for callers through
	 * getTotalH and setTotalH.
	 */
	float totalH =0;
	
	public float getTotalH() {
		return totalH;
	}
	public void setTotalH(float totalH) {
		this.totalH = totalH;
	}
	public int getCount() {
		return dataset.size();
	}
	public Object getItem(int position) {
		return dataset.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds the three text views found once when a row is inflated.
	 */
	public class InnerView{
		public TextView postTitleV;
		public TextView postRequireV;
		public TextView postDescV;
	}
	public View getView(final int position, View convertView, final ViewGroup parent) {	
		InnerView iview;
		// A new row is inflated only when no recycled view is offered; otherwise the holder comes
		// back from the tag.
		if(convertView == null){
			convertView=LayoutInflater.from(context).inflate(this.layId, null); 
			iview = new InnerView();
			iview.postTitleV = (TextView)convertView.findViewById(R.id.recruit_title);
			// The view ids are paired as written: recruit_trate feeds postRequireV and
			// recruit_require feeds postDescV.
			iview.postRequireV =(TextView)convertView.findViewById(R.id.recruit_trate);
			iview.postDescV =(TextView)convertView.findViewById(R.id.recruit_require);
			convertView.setTag(iview);
		}
		else{
			iview = (InnerView)convertView.getTag();
		}
			// A missing key makes toString throw NullPointerException.
			iview.postTitleV.setText(Html.fromHtml(dataset.get(position).get("postname").toString()));
			iview.postRequireV.setText(Html.fromHtml(dataset.get(position).get("postrequire").toString()));
			iview.postDescV.setText(Html.fromHtml(dataset.get(position).get("postdesc").toString()));
			// A new Bitmap is decoded from resources on every bind, including for recycled rows.
			Bitmap b = getTitleBg(position);
			Drawable bg = new BitmapDrawable(b);
			iview.postTitleV.setBackgroundDrawable(bg);
			ViewGroup.LayoutParams param = parent.getLayoutParams();
			param.height=Integer.MAX_VALUE;	
			parent.setLayoutParams(param);
		return convertView;
	}
	/**
	 * Picks a drawable by ord % 3 (0 gives recruit3, 1 gives recruit0, 2 gives recruit2), and row
	 * 0 is then overridden with recruit4. So rows 0 to 4 get recruit4, recruit0, recruit2,
	 * recruit3, recruit0.
	 */
	private Bitmap getTitleBg(int ord){
		int index= ord%3;
		Bitmap b = null;
		switch(index){
		case 0:
			b = BitmapFactory.decodeResource(context.getResources(),R.drawable.recruit3 );
			break;
		case 1:
			b = BitmapFactory.decodeResource(context.getResources(),R.drawable.recruit0 );
			break;
		case 2:
			b = BitmapFactory.decodeResource(context.getResources(),R.drawable.recruit2 );
			break;
		}
		if(ord==0)
		b = BitmapFactory.decodeResource(context.getResources(),R.drawable.recruit4 );
		return b ;	
	}
}
