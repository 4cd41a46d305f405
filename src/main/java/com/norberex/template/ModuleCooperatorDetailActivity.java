/*
 * Shows an enlarged partner image with its HTML description. onCreate calls initWidget, which sets
 * the layout, sets the header, and shows a progress dialog. initWidget then posts the setup to the
 * main-thread handler. The image comes from the SaveCooperatorImage singleton that
 * ModuleCooperatorActivity filled before starting this screen, and "desc" from `moduleParam` is
 * loaded into a WebView.
 */
package com.norberex.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.norberex.adapter.LpWebChromeClient;
import com.norberex.adapter.LpWebViewClient;
import com.norberex.dataop.SaveCooperatorImage;
import com.norberex.mobile_1467.R;

/**
 * 合作伙伴图片扩大显示并描述介绍
 */
public class ModuleCooperatorDetailActivity extends HeaderActivity {
	
	/**
	 * The post in initWidget delays the image and web setup until after onCreate has returned and
	 * the layout and dialog are in place.
	 */
	Handler handler = new Handler();

	private void initCooperatorImg() {
		ImageView img = (ImageView) this.findViewById(R.id.cooperator_img);
		// Whatever drawable was stored last is shown; nothing here checks that it matches this
		// description.
		Drawable drawable = SaveCooperatorImage.newSaveCooperatorImage().getCooperatorImg();
		img.setImageDrawable(drawable);
	}

	private void initWebView(String desc) {
		WebView content = (WebView) findViewById(R.id.webview_cooperator_describe);
		// The view starts hidden and transparent, and nothing in this class makes it visible
		// again.
		content.setVisibility(View.INVISIBLE);
		content.setBackgroundColor(Color.argb(0, 0, 0, 0));
		LpWebViewClient lpWebViewClient = new LpWebViewClient(content,
				hHandler);
		content.setWebViewClient(lpWebViewClient);
		LpWebChromeClient myWebChromeClient = new LpWebChromeClient(content);
		content.setWebChromeClient(myWebChromeClient);
		// The text is loaded as HTML with no base URL, so relative links in it have nothing to
		// resolve against.
		content.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
	}

	private void initWidget(Context ctx) {

		super.setContentView(inflateView(R.layout.cooperator_detail));

		// Declared final so the posted Runnable can read it; it must carry module_name and may
		// carry "desc".
		final Bundle moduleParam = getIntent().getBundleExtra("moduleParam");
		
		initHeader(ctx, moduleParam.getString("module_name"));
		
		dlg = new ProgressDialog(this);
		dlg.setMessage("数据加载中，请稍候……");
		dlg.show();
		handler.post(new Runnable() {
			@Override
			public void run() {
				initCooperatorImg();
				// The web view is skipped when desc is absent or is the literal text "null", and
				// then no page will close the dialog; an empty desc still loads.
				if (moduleParam.getString("desc")!=null&&!moduleParam.getString("desc").equals("null"))
					initWebView(moduleParam.getString("desc"));
				else
					dlg.dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget(this);
	}
}
