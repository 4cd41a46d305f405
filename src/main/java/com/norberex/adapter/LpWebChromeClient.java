/*
 * Confirms JavaScript alerts at once and treats a console line of the form "height:<px>" as a
 * signal to size one WebView to its page. On that signal it sets the view's height, shows the
 * view, turns JavaScript off again and scrolls the enclosing scroll view back to the top.
 * LpWebViewClient turns JavaScript on and logs this line after each page finishes.
 */
package com.norberex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norberex.mobile_1467.R;
import com.norberex.tools.AScrollView;

public class LpWebChromeClient extends WebChromeClient{
	/**
	 * The view that gets resized; it is the one given to the constructor, not the view passed to
	 * each callback.
	 */
	private WebView  wv= null;
    public  LpWebChromeClient(WebView wv) {
		this.wv =wv;
	}
	
	public boolean onJsAlert(WebView view, String url, String message,
		final JsResult result) {
		System.out.println("alert()");
		// Confirming closes the alert without showing anything, and returning true tells the
		// WebView the alert was handled.
		result.confirm();
	                return true;
	}
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		boolean parentResult = super.onConsoleMessage(consoleMessage);
		System.out.println(consoleMessage.message());
		// the page reports its content height through the console as "height:<px>"
		if (consoleMessage.message().startsWith("height:")) {
			// substring(7) skips the seven characters of "height:", so "height:480" gives 480; any
			// text that is not a number throws NumberFormatException.
			final int height = Integer.parseInt(consoleMessage.message().substring(7));
			System.out.println("actual height=" + height);
			// Posted so the layout changes run on the view's UI thread.
			wv.post(new Runnable() {
				
				public void run() {
					ViewGroup.LayoutParams param = wv.getLayoutParams();
					float r = wv.getContext().getResources().getDisplayMetrics().density;
					// The page reports CSS pixels, so the height is scaled by screen density: 480
					// at density 2.0 gives 960 pixels.
					param.height = (int)(height * r);
					wv.setLayoutParams(param);
					wv.setVisibility(View.VISIBLE);
					wv.invalidate();
					wv.getSettings().setJavaScriptEnabled(false);
					AScrollView scrollView = (AScrollView)wv.getRootView().findViewById(R.id.vscroll);
					  scrollView.scrollTo(0, 0);
				}
			});
		}
		return parentResult;
	}
	
}
