package com.norberex.dataop;

import android.graphics.Bitmap;

/**
 * 描述：二进制接口类
 */
public interface AppBinary {
	
	/*
	 * 保存二进制文件
	 */
	public void saveBinary(String url, Bitmap bitmap);
	/*
	 * 根据url获取二进制数据
	 * url任意url，string类型
	 */
	public Object getBinary(String url) throws BinaryNotFoundException;
	/*
	 * 根据url获取二进制数据，结果交给回调
	 * url任意url，string类型
	 */
	public void getBinary(String url, BinaryCallback callback) throws BinaryNotFoundException;
}
