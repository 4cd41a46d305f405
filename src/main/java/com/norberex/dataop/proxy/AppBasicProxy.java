/*
 * Base for list-screen proxies that hold an Activity, a list of row maps, its BaseAdapter and a
 * module Bundle, and that are themselves BinaryCallbacks. Subclasses supply the four data steps.
 * updateView only runs fillData2Adapter, and the handler refreshes the adapter when a message with
 * what 1 or 2 arrives.
 */
package com.norberex.dataop.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.norberex.dataop.BinaryCallback;

import java.util.List;
import java.util.Map;

/**
 * 代理数据处理，分为本地, 获取网络数据到本地, 网络数据到界面显示
 */
public abstract class AppBasicProxy extends BinaryCallback{
	protected Activity activity = null;
	protected List<Map<String ,Object>> dataset = null;
	protected BaseAdapter adapter = null;
	protected Bundle moduleParam = null;
	
	public AppBasicProxy(Activity act, List<Map<String ,Object>> data, BaseAdapter adapter,
			Bundle moduleParam){
		this.activity = act;
		this.dataset = data;
		this.adapter = adapter;
		this.moduleParam = moduleParam;
	}
	
	protected abstract void localData2DD(); //本地数据到界面
	
	protected abstract void netData2DB(); //网络数据存储到本地
	
	protected abstract void fillData2AdapterSecond(); //从网络得到数据,填充到界面
	
	/**
	 * 从本地取数据, 填充到界面
	 */
	protected abstract void fillData2Adapter();
	
	public void updateView(){
		fillData2Adapter();
	}
	
	/**
	 * 模块的消息中心, 处理模块消息的地方
	 * 
	 */
	protected Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			// The Handler comes from its no-argument constructor while the object is built, so
			// this runs on the Looper of the constructing thread. what values other than 1 and 2
			// are ignored.
			switch(msg.what){
			case 1:
				adapter.notifyDataSetChanged();
				System.out.println("--1数据刷新--");
				break;
			case 2:
				adapter.notifyDataSetChanged();
				System.out.println("--2数据刷新--");
				break;
			}
		}
	};
}
