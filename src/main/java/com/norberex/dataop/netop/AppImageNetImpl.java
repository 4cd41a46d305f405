/*
 * Fetches an image by id from NetGlobalInfo's server URL and writes each one that decodes into the
 * wrapped local AppBinary, which also receives every saveBinary call unchanged.
 */
package com.norberex.dataop.netop;

import android.graphics.Bitmap;

import com.norberex.dataop.AppBinary;
import com.norberex.dataop.BinaryCallback;
import com.norberex.tools.GetResponseContent;

/**
 * 从服务平台按 id 取图片，取到后存入给定的本地存储
 */
public class AppImageNetImpl implements AppBinary {

	private AppBinary local;

	public AppImageNetImpl(AppBinary local) {
		this.local = local;
	}

	@Override
	public Object getBinary(String id) {
		Bitmap bitmap = GetResponseContent.getImage(NetGlobalInfo
				.newGetGlobalInfo().getServerUrl() + "getimage?imageId=" + id);
		if (bitmap != null) {
			local.saveBinary(id, bitmap);
		}
		return bitmap;
	}

	@Override
	public void getBinary(String id, BinaryCallback callback) {
		// Blocks on the fetch first, then runs the callback on the same thread with the bitmap or
		// null.
		callback.setBinary(getBinary(id));
		callback.run();
	}

	@Override
	public void saveBinary(String id, Bitmap bitmap) {
		local.saveBinary(id, bitmap);
	}
}
