/*
 * Supplies list rows built from the x_list_webview layout, each holding a ViewFlipper of up to
 * three images and a WebView. Every row is filled from the first map in the list, whatever its
 * position. That map's "flipperImg1" to "flipperImg3" bitmaps go into the image slots, and its
 * "webviewData" HTML goes into the WebView, with LpWebChromeClient and LpWebViewClient attached.
 * The WebView starts at height 0 and hidden. LpWebViewClient then measures the page and
 * LpWebChromeClient sizes the view from that height. The handler given here receives a message
 * with arg1 = 1 from LpWebViewClient when a page finishes loading.
 */
package com.norberex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.norberex.mobile_1467.R;

import java.util.List;
import java.util.Map;

public class ModuleXViewAdapter extends BaseAdapter{
	private LayoutInflater inflater; 
	private List<Map<String, Object>> listItems = null; 
	/**
	 * Passed on to each LpWebViewClient created in getView.
	 */
	private Handler h = null;
	public ModuleXViewAdapter(Context context, List<Map<String, Object>> listItems,Handler h) {
		this.listItems = listItems;
		inflater = LayoutInflater.from(context);
		this.h = h;
	}
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	public int getCount() {
		// A null list counts as zero rows.
		return (listItems!=null)?listItems.size():0;
	}
	/**
	 * Every position gives a null item and id 0.
	 */
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public View getView(int position, View convertView, ViewGroup parent) { 
		XListView listItemView = null; 
		ViewFlipper flipper;
		if (convertView == null) { 
			convertView = inflater.inflate(R.layout.x_list_webview, null); 
			listItemView = new XListView(); 
			listItemView.flipperImg[0] = (ImageView) convertView.findViewById(R.id.vflipper_img1); 
			listItemView.flipperImg[1] = (ImageView) convertView.findViewById(R.id.vflipper_img2); 
			listItemView.flipperImg[2] = (ImageView) convertView.findViewById(R.id.vflipper_img3); 
			listItemView.webview = (WebView) convertView.findViewById(R.id.mywebview); 
			// The flipper is looked up by its "vflipper" tag on both paths, because the holder
			// does not keep it.
			flipper = (ViewFlipper) convertView.findViewWithTag("vflipper"); 
			convertView.setTag(listItemView); 
		} else { 
				listItemView = (XListView)convertView.getTag(); 
				flipper = (ViewFlipper) convertView.findViewWithTag("vflipper");
		} 
		listItemView.webview.setBackgroundColor(Color.argb(0, 0, 0, 0));
		// Index 0 is read for every position, so all rows show the same module.
		Map<String, Object> thisModule = listItems.get(0);
		// One entry besides "webviewData" means a single image slot, so flipping is stopped.
		if (thisModule.size()-1 == 1) {
			flipper.setAutoStart(false);
			flipper.stopFlipping();
			System.out.println("stoping ");
		}
		// Keys "flipperImg1" to "flipperImg3" map to slots 0 to 2; a missing key hides that image
		// and removes it from the flipper, while a present value must be a Bitmap or the cast
		// throws.
		for (int i=0; i<3; i++) {
			Object flipperImg = thisModule.get("flipperImg"+(i+1));
			if (flipperImg == null) {
				listItemView.flipperImg[i].setVisibility(View.INVISIBLE);
				flipper.removeView(listItemView.flipperImg[i]);
			} else {
				listItemView.flipperImg[i].setVisibility(View.VISIBLE);
				listItemView.flipperImg[i].setImageBitmap((Bitmap) flipperImg);
			}
		}
		
		Object webViewData = thisModule.get("webviewData");
		if (webViewData != null) {
			 final WebView wv = listItemView.webview;
			  wv.getSettings();
			  // New client objects are created on every bind, each bound to this row's WebView and
			  // the shared handler.
			  WebChromeClient wvcc = new LpWebChromeClient(wv);
			  wv.setWebChromeClient(wvcc);
			  WebViewClient wvc = new LpWebViewClient(wv,h);
			  wv.setWebViewClient(wvc);
			// The WebView gets no scroll bars of its own, since it is later sized to the full
			// height of its page.
			wv.setScrollContainer(false);
			wv.setHorizontalScrollBarEnabled(false);
			wv.setVerticalScrollbarOverlay(false);
			wv.setVerticalScrollBarEnabled(false);
			// kept hidden until the page reports its real height
			wv.getLayoutParams().height=0;
			wv.setVisibility(View.INVISIBLE);
			// With a null base URL, the string is loaded as UTF-8 HTML.
			wv.loadDataWithBaseURL(null, webViewData.toString(), "text/html", "utf-8", null);
			}
			return convertView;
	}
	
	/**
	 * Row holder kept as the view's tag: the WebView and the three image slots of the flipper.
	 */
	public final class XListView { 
		public WebView webview; 
		public ImageView[] flipperImg = new ImageView[3];
	} 
}
