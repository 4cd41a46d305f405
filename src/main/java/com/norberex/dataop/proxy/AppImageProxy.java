/*
 * Looks up an image first in the local store and then over the network, and returns the first
 * non-null Bitmap. The asynchronous overload does the same lookup on a new thread and hands the
 * result to the callback.
 */
package com.norberex.dataop.proxy;

import android.graphics.Bitmap;

import com.norberex.dataop.AppBinary;
import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.BinaryNotFoundException;

/**
 * 
 * 图片代理，根据选项去本地或容器取
 */
public class AppImageProxy implements AppBinary {

	private AppBinary netab = null;
	private AppBinary dbab = null;

	/**
	 * 配置本地（DB）和存储位置
	 * 
	 * @param netab
	 * @param dbab
	 */
	public AppImageProxy(AppBinary netab, AppBinary dbab) {
		this.netab = netab;
		this.dbab = dbab;
	}

	/**
	 * 取得图片
	 */
	@Override
	public void getBinary(final String binaryId, final BinaryCallback callback)
			throws BinaryNotFoundException {

		// The lookup and the callback run on a thread of their own.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap binary;
				try {
					// On BinaryNotFoundException the trace is printed and the callback is never
					// run; a null result still reaches the callback.
					binary = getBinary(binaryId);
					callback.setBinary(binary);
					callback.run();
				} catch (BinaryNotFoundException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public Bitmap getBinary(String binaryId) throws BinaryNotFoundException {
		// Both results are cast to Bitmap, and this method returns the network result without
		// storing it locally.
		Bitmap binary = (Bitmap) dbab.getBinary(binaryId);
		System.out.println("本地图片-->" + binary);
		if (binary == null) {
			Object serverBin = netab.getBinary(binaryId);
			if (serverBin != null) {
				binary = (Bitmap) serverBin;
			}
		}
		return binary;
	}

	@Override
	@Deprecated
	public void saveBinary(String id, Bitmap binary) {

	}
}
