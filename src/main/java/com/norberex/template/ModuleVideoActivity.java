/*
 * Plays a module's video. onCreate sets the layout and header, builds a network checker, and
 * starts a worker thread that queries the Video record by module_id. A posted Runnable then closes
 * the dialog and checks the connection and the URL before calling initVideo. Otherwise it shows a
 * toast. initVideo attaches a media controller, starts playback, and replays the video at
 * completion while the device is online.
 */
package com.norberex.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.norberex.dataop.dbop.ModuleVideoDetailDBImpl;
import com.norberex.dataop.netop.ModuleVideoDetailNetImpl;
import com.norberex.dataop.proxy.ModuleVideoDetailProxy;
import com.norberex.mobile_1467.R;
import com.norberex.model.Video;
import com.norberex.tools.CheckNetStateTool;

public class ModuleVideoActivity extends HeaderActivity{
	/**
	 * Checked both before playback starts and again at each completion.
	 */
	CheckNetStateTool checknet;
	Bundle moduleParam =null;
	Handler mhandler = new Handler();
	@Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	super.setContentView(R.layout.media);
    	moduleParam = getIntent().getBundleExtra("moduleParam");
		initHeader(this, moduleParam.getString("module_name"));
		checknet = new CheckNetStateTool(this);
		initWidget(this);
	}
	
	private void initWidget(Context ctx) {
		dlg = new ProgressDialog(this);
		dlg.setMessage("数据加载中，请稍候……");
		dlg.show();
		// The query runs on the worker thread; the player setup runs back on the main thread after
		// the dialog closes.
		new Thread(){
			public void run(){  				    		
				updateView();
			}}.start();
	}

	private void updateView(){
		ModuleVideoDetailProxy vp = new ModuleVideoDetailProxy(new ModuleVideoDetailNetImpl(),new ModuleVideoDetailDBImpl(this));
		final Video v = vp.getVideo(moduleParam.getString("module_id"));
		mhandler.post(new Runnable(){
			@Override
			public void run(){
		dlg.dismiss();
		if(checknet.isOnline()){
			// Playback starts only when the record exists and its URL is neither null nor the
			// literal text "null".
			if(v!=null&&v.getVideoUrl()!=null&&!v.getVideoUrl().equals("null"))
				initVideo(ModuleVideoActivity.this,v.getVideoUrl());
			else Toast.makeText(ModuleVideoActivity.this, "视频链接可能有误 ", Toast.LENGTH_LONG).show();
		}
		else Toast.makeText(ModuleVideoActivity.this, "播放视频,请链接网络", Toast.LENGTH_LONG).show();
			}});
	}
	
	
	private void initVideo(Context ctx, String url) {
		final VideoView vv = (VideoView)findViewById(R.id.vvideo);
		vv.setMediaController(new MediaController(ctx));
		vv.setKeepScreenOn(true);
		vv.setVideoURI(Uri.parse(url));		
		vv.start();
		// Calling start() on a player that has finished plays it again from the beginning, so the
		// video loops for as long as the device stays online.
		vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mp) {
				if(checknet.isOnline()){
					mp.start();
				}
				else{
					Toast.makeText(ModuleVideoActivity.this, "播放视频,请链接网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(MediaPlayer arg0) {
				// This listener only logs; playback was already requested by the start() call
				// above.
				System.out.println("预加载");
			}
		});
	}

}
