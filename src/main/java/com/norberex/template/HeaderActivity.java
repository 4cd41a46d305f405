/*
 * Base activity for module screens with shared helpers. initHeader sets the title and makes the
 * header back button finish with a slide animation, the same as the back key. initShare makes the
 * share icon check connectivity, then opens a dialog whose two buttons go to ShareButtonClick.
 * ShareButtonClick either passes the share map to ShareSinaTool or starts ShareTengXunTool with
 * it. doShareFilter builds that map from the "moduleParam" bundle in the launching intent and the
 * first message's HTML.
 */
package com.norberex.template;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;
import com.norberex.tools.CheckNetStateTool;
import com.norberex.tools.ShareSinaTool;
import com.norberex.tools.ShareTengXunTool;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 提取TemPlate模块共用方法
 */
public class HeaderActivity extends Activity {

	/**
	 * hHandler dereferences this when a message has arg1 of 1, so it must be assigned before such
	 * a message is sent.
	 */
	ProgressDialog dlg;

	protected Handler hHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages with any other arg1 are ignored; runnables posted by zoomInH never reach
			// this method.
			if (msg.arg1 == 1) {
				dlg.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 初始化各新Activity的共用Header
	 * 
	 * @param context
	 *            所属类 context
	 * @param title
	 *            settile 值
	 */
	public void initHeader(final Context context, String title) {
		// Expects the header's child 0 to be the title TextView and child 1 the back-button
		// RelativeLayout.
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		// 标题
		TextView headertitle = (TextView) header.getChildAt(0);
		headertitle.setText(title);
		// 返回按钮
		RelativeLayout back = (RelativeLayout) header.getChildAt(1);
		// 监听返回事件
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HeaderActivity.this.finish();
				HeaderActivity.this.overridePendingTransition(R.anim.act_lrin,
						R.anim.act_rlout);
			}
		});
	}

	/**
	 * 初始化分享按钮
	 * 
	 * @param context
	 * @param share
	 * @param shareMap
	 *            分享内容 key:ctitle = bundle.getString("module_name");key: ccontent = utag
	 * 
	 */
	public void initShare(final Context context, View share, final Map shareMap) {
		// The listener is attached only to an ImageView with id share; any other view is left
		// unchanged.
		if (share instanceof ImageView
				&& share.getId() == (R.id.share) ) {
			share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 首先判断网络状况，同时提示
					if (!new CheckNetStateTool(context).isOnline()) {
						Toast.makeText(context, context.getString(R.string.netshare ),
										10).show();
					} else {
						RelativeLayout vshareLayout = null;
						vshareLayout = (RelativeLayout) LayoutInflater
								.from(context).inflate(R.layout.sharedlg, null);
						AlertDialog listDialog = new AlertDialog.Builder(
								context).create();
						// Zero spacing lets the inflated share layout fill the dialog.
						listDialog.setView(vshareLayout, 0, 0, 0, 0);
						listDialog.setInverseBackgroundForced(true);
						// Both buttons share one listener, which tells them apart by view id, so
						// these children must carry the sinashare and txshare ids.
						ImageView sinaShare = (ImageView) vshareLayout
								.getChildAt(2);
						ImageView txShare = (ImageView) vshareLayout
								.getChildAt(3);
						ShareButtonClick sl = new ShareButtonClick(listDialog,
								shareMap);
						sinaShare.setOnClickListener(sl);
						txShare.setOnClickListener(sl);
						listDialog.show();
					}
				}
			});
		}
	}

	/** 设置主模板样式及所选主题样式 */
	public View inflateView(int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(HeaderActivity.this);
		View v = inflater.inflate(layoutId, null);
		// 设置样式背景
		Bitmap bm = null;
		try {
			InputStream in = getAssets().open(
					getString(R.string.imgs_template)
							+ NetGlobalInfo.newGetGlobalInfo().getThemeInfo()
									.get("imgpath1"));
			bm = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			bm = null;
		}
		if (bm == null) {// 取不到背景图片的时候就使用默认背景图片
			bm = NetGlobalInfo.newGetGlobalInfo().getIconDefault();
		}

		BitmapDrawable bd = new BitmapDrawable(bm);
		v.setBackgroundDrawable(bd);
		return v;
	}

	/**
	 * listView 根据数据量自动适应高度
	 * 
	 * @param len
	 *            单个item高度
	 */
	public void zoomInH(float len) {
		final ListView lv = (ListView) findViewById(R.id.vlist);
		ListAdapter listadpter = lv.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < listadpter.getCount(); i++) {
			// Same calculation as BasicTemplateActivity.zoomInH: item count times len converted to
			// pixels.
			totalHeight += dip2px(HeaderActivity.this, len);
			System.out.println("---" + totalHeight);
		}
		final ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = totalHeight;
		hHandler.post(new Runnable() {
			public void run() {
				lv.setLayoutParams(params);
			}
		});
		System.out.println("lvH:" + totalHeight);
	}

	/** dip to pix 密度转换 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/** 对分享intent的内容过滤 */
	public Map doShareFilter(List<Map<String, Object>> mess) {
		Intent intent = getIntent();
		// The intent must carry the "moduleParam" bundle set by doTurnPage, or getString is called
		// on null.
		Bundle bundle = intent.getBundleExtra("moduleParam");
		Map<String, Object> fmessage = new HashMap<String, Object>();
		fmessage.put("ctitle", bundle.getString("module_name"));
		// mess must be non-empty and its first entry must have "webviewData". The raw HTML is cut
		// to 100 characters before parsing, so a 250-character string keeps only its first 100
		// characters of markup.
		String utag = mess.get(0).get("webviewData").toString();
		if (utag.length() > 100)
			utag = utag.substring(0, 100);
		TextView tv = new TextView(HeaderActivity.this);
		// A TextView converts the parsed HTML to plain text; the ellipsis is appended even when
		// nothing was cut.
		tv.setText(Html.fromHtml(utag));
		utag = tv.getText().toString();
		utag += "……";
		fmessage.put("ccontent", utag);
		return fmessage;
	}

	// 返回按钮事件处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 捕获“返回”事件
			finish();
			HeaderActivity.this.overridePendingTransition(R.anim.act_lrin,
					R.anim.act_rlout);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Holds the share dialog so either choice can dismiss it after starting the share.
	 */
	private class ShareButtonClick implements View.OnClickListener {

		AlertDialog dlg = null;
		Map shareMap;

		public ShareButtonClick(AlertDialog dialog) {
			dlg = dialog;
		}

		public ShareButtonClick(AlertDialog dialog, Map shareMap) {
			this(dialog);
			this.shareMap = shareMap;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sinashare:// 新浪微博分享
				// The Sina share runs from the tool's constructor; the instance is not kept.
				new ShareSinaTool(shareMap, HeaderActivity.this);
				dlg.dismiss();
				break;
			case R.id.txshare:// 腾讯微博分享
				Intent toSharetxIntent = new Intent();
				Bundle txshareBundle = new Bundle();
				// shareMap is cast to Serializable for the bundle, so a non-Serializable map
				// throws ClassCastException here.
				txshareBundle.putSerializable("shareMap",
						(Serializable) shareMap);
				toSharetxIntent.putExtra("moduleParam", txshareBundle);
				toSharetxIntent.setClass(HeaderActivity.this,
						ShareTengXunTool.class);
				HeaderActivity.this.startActivity(toSharetxIntent);
				HeaderActivity.this.overridePendingTransition(
						android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
				dlg.dismiss();
				break;
			default:
				break;
			}
		}
	};

}
