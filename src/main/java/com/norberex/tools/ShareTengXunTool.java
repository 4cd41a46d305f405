/*
 * Hands the moduleParam bundle's shareMap to ShareSinaTool, then finishes without showing a
 * screen.
 */
package com.norberex.tools;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/**
 * 腾讯微博分享：把 moduleParam 中 shareMap 的标题和内容交给系统的分享选择
 */
public class ShareTengXunTool extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getBundleExtra("moduleParam");
		// Without a moduleParam extra the bundle is null and this line throws.
		new ShareSinaTool((Map) bundle.getSerializable("shareMap"), this);
		finish();
	}
}
