/*
 * Asks ConnectivityManager for the active network and reports whether it is connected.
 */
package com.norberex.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检查网络连接状态
 */
public class CheckNetStateTool {

	private Context context;

	public CheckNetStateTool(Context context) {
		this.context = context;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no default network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}
}
