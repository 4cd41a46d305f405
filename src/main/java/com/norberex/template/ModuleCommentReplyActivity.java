/*
 * Shows the comment being replied to, built from the row map passed as cparent, under a header
 * titled from module_name.
 */
package com.norberex.template;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norberex.mobile_1467.R;

import java.util.Map;

public class ModuleCommentReplyActivity extends HeaderActivity {

	private Bundle moduleParam;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(inflateView(R.layout.comment_reply));
		moduleParam = getIntent().getBundleExtra("moduleParam");
		initHeader(this, moduleParam.getString("module_name"));
		initCparent();
	}
	private void initCparent() {
		//设置头像icondefault
		ImageView cimgView = (ImageView) ((RelativeLayout) findViewById(R.id.comment_one)).findViewById(R.id.commentimg);
		TextView ctitleView = (TextView) findViewById(R.id.title);
		TextView ccountView = (TextView) findViewById(R.id.msgnum);
		TextView cnamView = (TextView) findViewById(R.id.nakename);
		TextView ctimeView = (TextView) findViewById(R.id.msgtime);
		// cparent is the row map built by ModuleCommentActivity; if a key is missing, get returns
		// null and the toString call below throws.
		Map<String,Object> cparent = (Map<String,Object>)moduleParam.getSerializable("cparent");
		
		
		cimgView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icondefault));
		ctitleView.setText(cparent.get("ctitle").toString());
		ccountView.setText(cparent.get("ccount").toString());
		cnamView.setText(cparent.get("cperson").toString());
		ctimeView.setText(cparent.get("ctime").toString());
	}
}
