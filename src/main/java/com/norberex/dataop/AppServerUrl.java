package com.norberex.dataop;

import com.norberex.model.ServerUrl;

/**
 * 描述：服务器URL接口类
 */
public interface  AppServerUrl {
	
	/**
	 * 查询url
	 */
	public ServerUrl queryUrl();
	/**
	 * 插入url
	 */
	public void insertUrl(ServerUrl url);
}
