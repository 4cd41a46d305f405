/*
 * Plays a transition in which the first image is scaled to the window, cut into a 10×10 grid of
 * tiles and shrunk away tile by tile, revealing the second image in the ImageView underneath,
 * before opening SplashActivity. onCreate reads the image paths from the "animInfo" map in the
 * intent's "moduleParam" bundle and decodes both images from assets. It then fills the grid's data
 * list and starts a watcher thread. The adapter's view binder starts each tile's shrink animation
 * and raises acount when that animation ends. The watcher spins until acount reaches 100, then on
 * the UI thread hides the grid and sends message 2 to mhandler, which calls doTurnPage to start
 * SplashActivity and finish this activity two seconds later.
 */
package com.norberex.animation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.norberex.mobile_1467.R;
import com.norberex.template.SplashActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 气泡动画效果
 */
public class WaterFlowerAnimActivity extends Activity {

	Bundle moduleParam;
	Map animInfo;
	String templateCode;
	Map themeInfo;
	GridView vgrid;
	ImageView firstImg;
	SimpleAdapter adapter;
	/**
	 * Written by the animation-end callbacks and polled by the watcher thread in showPicSecond;
	 * volatile keeps the polled value current across threads.
	 */
	volatile int acount = 0;
	int winW = 0;
	int winH = 0;
	int gridW = 0;
	int gridH = 0;
	
	// 每行显示的数量
	final int SCALE = 10;
	
	/**
	 * Backs the adapter: each entry maps the key "gimg" to one tile bitmap, in the order the tiles
	 * appear in the grid.
	 */
	List<Map<String, Object>> dataList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.waterflower);
		Intent intent = this.getIntent();
		moduleParam = intent.getBundleExtra("moduleParam");
		// The intent must carry the "moduleParam" bundle; without it this throws before any view
		// is shown.
		animInfo = (Map)moduleParam.getSerializable("animInfo");
		templateCode = (String)moduleParam.getSerializable("templateCode");
		themeInfo = (Map)moduleParam.getSerializable("themeInfo");
		
		// 获得当前窗口大小
		WindowManager wm = getWindowManager();
		winW = wm.getDefaultDisplay().getWidth();
		winH = wm.getDefaultDisplay().getHeight();
		
		// Integer division gives the tile size: a 1080×1920 window gives 108×192 tiles, and any
		// remainder pixels at the right and bottom edges fall outside every tile.
		gridW = winW /SCALE;
		gridH = winH/SCALE;
		
		firstImg = (ImageView)findViewById(R.id.firstImg);
		vgrid = (GridView)findViewById(R.id.vgrid);
		
		// 第一张图片
		Bitmap fImg = null;
		Bitmap sImg = null;
		try {
			String imgsTemplate=getString(R.string.imgs_template);
			// Each asset path is the imgs_template string followed by an animInfo value:
			// "imgpath0" is the tiled first image and "imgpath1" the image shown beneath it.
			InputStream in = this.getAssets().open(imgsTemplate + animInfo.get("imgpath0"));
			fImg = BitmapFactory.decodeStream(in);
			in.close();
			in = this.getAssets().open(imgsTemplate + animInfo.get("imgpath1"));
			sImg = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 初始化界面
		initGrid();
		
		// 切成S*S的平铺动画效果
		List<Bitmap> imgs = doCropBitmap(fImg);
		
		// 以平铺的方式显示第一张图片
		showPicList(imgs);

		// 在平铺层下方显示第二张图片
		firstImg.setImageBitmap(sImg);
		firstImg.setVisibility(View.VISIBLE);
		
		// 显示第二张图片
		showPicSecond(sImg);
	}
	
	// 初始化
	private void initGrid(){
		// With SCALE columns and tiles listed row by row, grid position n shows the tile from row
		// n / 10, column n % 10.
		vgrid.setNumColumns(SCALE);// 一行显示10个
		vgrid.setColumnWidth(0);
		vgrid.setVerticalSpacing(0);
		vgrid.setBackgroundColor(Color.TRANSPARENT);
		
		dataList = new ArrayList<Map<String,Object>>();
		adapter = new SimpleAdapter(this.getBaseContext(), dataList, R.layout.gimg, new String[]{"gimg"}, new int[]{R.id.gimg});
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			
			// Returning true tells SimpleAdapter the view is bound; false falls back to its
			// default binding. The animation shrinks the tile from full size to zero on both axes
			// toward its top-left corner, over 3000 ms after a 200 ms delay.
			public boolean setViewValue(View view, Object bm, String textRepresentation) {
				if((view instanceof ImageView) & (bm instanceof Bitmap)) {
					ImageView iv = (ImageView)view;
					ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f,1.0f, 0.0f);
					sa.setDuration(3000);
					sa.setStartOffset(200);
					AnimationSet set = new AnimationSet(true); //设置为true表示共享插值器
					set.addAnimation(sa);
					iv.setImageBitmap((Bitmap)bm);
					iv.startAnimation(set);
					
					// 添加动画监听
					set.setAnimationListener(new Animation.AnimationListener() {
						
						public void onAnimationStart(Animation animation) {}
						
						public void onAnimationRepeat(Animation animation) {}
						
						public void onAnimationEnd(Animation animation) {
							// Counts finished cell animations; the watcher thread waits for this
							// to reach 100, one per cell (a cell bound twice ends twice).
							acount ++;
						}
					});
					return true;
				}
				return false;
			}
		});
		vgrid.setAdapter(adapter);
	}
	
	/**
	 * 讲Bitmap平均分割
	 * @param bm 被分割图像
	 * @return 分割后的图片列表
	 */
	public List<Bitmap> doCropBitmap(Bitmap bm) {
		List<Bitmap> imgList = new ArrayList<Bitmap>();
		
		// 专当前窗口一样大小
		Bitmap newBitmap = Bitmap.createScaledBitmap(bm, this.winW, this.winH, true);
		
		Matrix matrix = new Matrix();
		for(int i=0; i<SCALE; i++) {
			for(int j=0; j<SCALE; j++) {
				// Row i, column j starts at (gridW*j, gridH*i): with 108×192 tiles, i=2 and j=3
				// give x=324, y=384. The identity matrix copies pixels unchanged.
				Bitmap img = Bitmap.createBitmap(newBitmap, gridW*j, gridH*i, gridW, gridH, matrix, true);
				imgList.add(img);
			}
		}
		return imgList;
	}
	
	/**
	 * 显示图片列表(平铺显示界面)
	 */
	public void showPicList(List<Bitmap> imgList){
		// Sends one what=1 message per tile; each makes mhandler call notifyDataSetChanged on the
		// main thread once onCreate has returned.
		for(int i=0;i<imgList.size();i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("gimg", imgList.get(i));
			dataList.add(map);
			Message msg = new Message();
			msg.what=1;
			mhandler.sendMessage(msg);					
		}
	}
	
	/**
	 * 显示第二张图片
	 */
	public void showPicSecond(final Bitmap pic) {
		// 开启一个线程
		Thread t = new Thread() {
			@Override
			public void run() {
				// Polls acount with no pause until all 100 tiles (SCALE*SCALE) have finished
				// animating.
				while(true) {
					// 当加载完成，更换第二张背面图片
					if(acount >= 100) {
						// View changes must run on the UI thread; the break after scheduling this
						// ends the watcher, so the page turn is requested once.
						runOnUiThread(new Runnable() {
							
							public void run() {
								vgrid.setVisibility(View.INVISIBLE);
								firstImg.setImageBitmap(pic);
								firstImg.setVisibility(View.VISIBLE);
								Message msg = new Message();
								msg.what = 2;
								mhandler.sendMessage(msg);
							}
						});
						break;
					}
				}
			}
		};
		t.start();
	}
	
	/**
	 * 翻页
	 */
	public void doTurnPage(Context context, Bundle moduleParam) {
		Intent intent = new Intent();
		intent.setClass(this, SplashActivity.class);
		// Forwards the same moduleParam bundle so the next screen receives the parameters this one
		// got.
		intent.putExtra("moduleParam", moduleParam);
		startActivity(intent);
		
		// 延时2秒后退出
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					// SplashActivity is started before this delay, so this activity stays behind
					// it for two seconds and then finishes.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				finish();
			}
		};
		t.start();
	}
	
	/**
	 * 接收消息，更新UI
	 */
	Handler mhandler=new Handler(){
		// Created on the thread that builds the activity, so messages are handled on the main
		// thread: 1 refreshes the grid and 2 turns the page.
		public void handleMessage(Message msg){
			if (msg.what==1){
				adapter.notifyDataSetChanged();
			}
			else if(msg.what==2) {
				doTurnPage(WaterFlowerAnimActivity.this.getBaseContext(), moduleParam);
			}
		}
	};

	/**
	 * Left empty, so the back key does nothing while the animation plays.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
