package com.norberex.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norberex.mobile_1467.R;
import com.norberex.tools.AScrollView;

public class LpWebViewClient extends WebViewClient{
	private WebView wv = null;
	private Handler h =null;
  public LpWebViewClient(WebView wv,Handler h) {
	  this.wv = wv ;
	  this.h = h ;
  }
  /**
   * Once a page finishes, the view is opened to full height and asked for its scroll height; the
   * answer comes back through console.log.
   */
  public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		System.out.println("contentHeight:"+(view.getContentHeight())+"-Top:"+view.getTop()+"-Height:"+view.getMeasuredHeight()+"-Bottom:"+view.getBottom()+"-paddingBottom:"+view.getPaddingBottom()+"-paddingTop:"+view.getPaddingTop()+"content");
		view.post(new Runnable() {
			public void run() {
				ViewGroup.LayoutParams param = view.getLayoutParams();
			// Integer.MAX_VALUE lets the page lay out unclipped before its real height is
			// measured.
			param.height=Integer.MAX_VALUE;	
			view.setLayoutParams(param);
				view.setVisibility(View.VISIBLE);
				view.invalidate();
				// Scripts must be on here for the javascript: URL below to run.
				view.getSettings().setJavaScriptEnabled(true);
				Object ob = new Object();
				// Page script reaches only the @JavascriptInterface methods of this object from 4.2 on,
				// and then only for an app that targets 4.2 or later; elsewhere it could reach the
				// whole app through it, so it is not handed over.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
						&& view.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1)
					view.addJavascriptInterface(ob, "demo");
				// the height is picked up by LpWebChromeClient.onConsoleMessage
				view.loadUrl("javascript:console.log('height:'+document.body.scrollHeight)");
				AScrollView scrollView = (AScrollView)view.getRootView().findViewById(R.id.vscroll);
				   scrollView.scrollTo(0, 0);
			       Message m = new Message();
			       m.arg1=1;
				   // arg1 = 1 tells the handler that a page has finished loading.
				   h.sendMessage(m);
				 
				
			}
		});
	}
  /**
   * Every navigation is handed to an external ACTION_VIEW activity and never loads inside this
   * WebView.
   */
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    Uri uri = Uri.parse(url);
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    view.getContext().startActivity(intent);
		return true;
	}}
