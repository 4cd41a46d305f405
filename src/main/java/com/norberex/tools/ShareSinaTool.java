/*
 * Builds a plain-text send intent from shareMap's ctitle and ccontent and opens the system
 * chooser, all inside the constructor.
 */
package com.norberex.tools;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * 新浪微博分享：把标题和内容交给系统的分享选择（微博客户端完成其余部分）
 */
public class ShareSinaTool {

	public ShareSinaTool(Map shareMap, Activity activity) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// A missing key becomes the text "null".
		send.putExtra(Intent.EXTRA_SUBJECT, String.valueOf(shareMap.get("ctitle")));
		send.putExtra(Intent.EXTRA_TEXT, String.valueOf(shareMap.get("ccontent")));
		activity.startActivity(Intent.createChooser(send, null));
	}
}
