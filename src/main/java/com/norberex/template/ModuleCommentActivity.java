/*
 * Lists the comments posted under one module and lets the user post new ones under a locally
 * stored nickname. initListView fetches the comments on a worker thread, then posts to the main
 * thread to turn each Comment into a row map and bind the rows through a SimpleAdapter.
 * sendComment sends a new comment on a worker thread; on a "success" reply, updateView fetches
 * again and refills the same dataset. comments and dataset share row order, and onItemClick relies
 * on that to open the reply screen for the tapped row.
 */
package com.norberex.template;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norberex.dataop.ModuleCommentDetail;
import com.norberex.dataop.netop.ModuleCommentDetailNetImpl;
import com.norberex.mobile_1467.R;
import com.norberex.model.Comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleCommentActivity extends HeaderActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	Bundle moduleParam;

	/**
	 * 获取ListView根视图，列表装配器，数据集
	 */
	ListView vlist;
	SimpleAdapter adapter;
	List<Map<String, Object>> dataset;

	ModuleCommentDetail netMx;
	List<Comment> comments;

	/**
	 * Created on the main thread together with the activity, so Runnables posted from the worker
	 * threads run there and may change the list views.
	 */
	Handler mhandler = new Handler();

	ProgressDialog dlg;
	EditText cinput;
	ImageView cbtn;

	TextView cnneditor;
	/**
	 * Preference key for the nickname: getUserName reads it, and updateUserName removes and
	 * rewrites it.
	 */
	final String COMMENT = "comment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(inflateView(R.layout.comment));
		// 评论数据对象
		netMx = new ModuleCommentDetailNetImpl();
		moduleParam = getIntent().getBundleExtra("moduleParam");
		
		initHeader(this, moduleParam.getString("module_name"));
		// 评论管理器侦听
		initSendBtn();
		initListView();

		initWidget(ModuleCommentActivity.this);
	}

	private void initWidget(Context context) {
	}

	private void initSendBtn() {
		// 获取底部工具栏footerbox
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.footerbox);
		// 获取EditText
		cinput = (EditText) layout.findViewById(R.id.cinput);
		// 获取ImageView
		cbtn = (ImageView) layout.findViewById(R.id.cbtn);
		// 添加监听器
		cbtn.setOnClickListener(this);

		// 设置昵称
		cnneditor = (TextView) findViewById(R.id.cnneditor);
		cnneditor.setOnClickListener(this);

	}

	private void initListView() {
		// 获取ListView对象
		vlist = (ListView) findViewById(R.id.vlist);
		vlist.setOnItemClickListener(this);
		// dataset is created once here; updateView later clears and refills this same list, so the
		// adapter keeps a valid reference.
		dataset = new ArrayList<Map<String, Object>>();
		dlg = new ProgressDialog(this);
		dlg.setMessage("数据加载中，请稍候……");

		new Thread() {

			@Override
			public void run() {
				// 与服务器通信，获取评论的对象集合
				comments = netMx.queryComment(moduleParam
						.getString("module_id"));
				// 关闭进度条
				dlg.dismiss();

				mhandler.post(new Runnable() {
					@Override
					public void run() {
						if (comments != null && comments.size() > 0) {
							// On the first load dataset is empty, so add(i, data) appends in
							// order; a null or empty result leaves the adapter bound to an empty
							// list.
							for (int i = 0; i < comments.size(); i++) {
								Comment comment = comments.get(i);
								Map<String, Object> data = new HashMap<String, Object>();
								// Every row gets the same default icon, decoded again from
								// resources for each row.
								data.put("cimg", BitmapFactory
										.decodeResource(getResources(),
												R.drawable.icondefault));
								data.put("ctitle", comment.getComment());
								data.put("ccount", comment.getReplyNum());
								data.put("cperson", comment.getNickName());
								String time = comment.getTime();
								// For a time shaped like yyyy-MM-dd HH:mm:ss, index 5 skips the
								// year and its dash and lastIndexOf(":") cuts off the seconds,
								// leaving MM-dd HH:mm; a time with no colon, or one shorter than
								// five characters, makes substring throw.
								data.put("ctime",
										time.substring(5,
												time.lastIndexOf(":")));
								System.out.print(data);
								dataset.add(i, data);
							}
						}
						adapter = new SimpleAdapter(ModuleCommentActivity.this,
								dataset, R.layout.comment_one, new String[] {
										"cimg", "ctitle", "ccount", "cperson",
										"ctime" }, new int[] {
										R.id.commentimg, R.id.title,
										R.id.msgnum, R.id.nakename, R.id.msgtime }

						);

						// SimpleAdapter's default ImageView binding takes only a resource id or a
						// string, so the cimg Bitmap is set here; returning false leaves the text
						// fields to the default binding.
						adapter.setViewBinder(new SimpleAdapter.ViewBinder() {

							@Override
							public boolean setViewValue(View view, Object data,
									String textRepresentation) {
								if ((view instanceof ImageView)
										& (data instanceof Bitmap)) {
									ImageView iv = (ImageView) view;
									Bitmap b = (Bitmap) data;
									iv.setImageBitmap(b);
									return true;
								}
								return false;
							}

						});
						vlist.setAdapter(adapter);
						dlg.dismiss();
					}
				});
			}
		}.start();
	}

	// 更新列表视图
	private void updateView() {
		// 与服务器通信，获取评论的对象集合
		// (on the sending thread; the list itself is changed on the main thread)
		final List<Comment> fresh = netMx.queryComment(moduleParam
				.getString("module_id"));
		mhandler.post(new Runnable() {

			@Override
			public void run() {
				comments = fresh;
				if (comments != null && comments.size() > 0) {
					// Rows are cleared and rebuilt only when the new result has entries; otherwise
					// the rows already shown stay.
					dataset.clear();
					for (int i = 0; i < comments.size(); i++) {
						Comment comment = comments.get(i);
						Map<String, Object> data = new HashMap<String, Object>();
						data.put("cimg", BitmapFactory.decodeResource(
								getResources(), R.drawable.icondefault));
						data.put("ctitle", comment.getComment());
						data.put("ccount", comment.getReplyNum());
						data.put("cperson", comment.getNickName());
						String time = comment.getTime();
						data.put("ctime",
								time.substring(5, time.lastIndexOf(":")));
						System.out.print(data);
						dataset.add(i, data);
					}
					// Null while the first load is still on its way; that load builds the adapter.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cbtn:
			sendComment();
			break;
		// 提供修改昵称的入口
		case R.id.cnneditor:
			updateUserName();
			break;
		default:
			break;
		}

	}

	/**
	 * 发送评论
	 */
	private void sendComment() {

		// getUserName() falls back to "snake", so this branch runs unless an empty name is stored.
		if (getUserName() != null && !getUserName().equals("")) {
			// The text must contain at least one non-space character, but it is sent untrimmed.
			if (cinput.getText() != null && cinput.getText().toString().trim().length() > 0) {
				final String msg = cinput.getText().toString();
				final String nickName = getUserName();
				// 发布新评论
				final Comment comment = new Comment();
				// 评论内容
				comment.setComment(msg);

				// 评论姓名,此处由前端获取
				comment.setNickName(nickName);
				// 评论的模块
				comment.setModuleid(moduleParam.getString("module_id"));
				new Thread() {

					@Override
					public void run() {
						// Sent off the main thread; only the reply "success", in any case,
						// triggers a refresh.
						String flag = netMx.releaseComment(comment);
						if (flag != null && flag.toLowerCase().equals("success")) {
							updateView();
						}
					}
				}.start();
				// This toast and the input clearing run right away, before the send finishes,
				// whatever the server replies.
				Toast.makeText(this, "来自昵称" + nickName + "的评论" +msg,
						10).show();
				cinput.setText("");
			} else {
				Toast.makeText(this, "请输入您要发布评论", 10).show();
			}
		}else {
			Toast.makeText(this, "发送前请输入昵称！", 1500).show();
		}

	}

	/**
	 * @return 用户昵称
	 */
	private String getUserName() {
		// Private: no other app may read or change the nickname.
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		// Returns the fallback "snake" whenever the key is absent, including after updateUserName
		// has removed it and nothing new was saved.
		return sp.getString(COMMENT, "snake");
	}

	/**
	 *  制作修改昵称的弹窗，并将新昵称保存到本地
	 */
	private void updateUserName() {
		final SharedPreferences sp = getPreferences(MODE_PRIVATE);
		// 更新新昵称
		final SharedPreferences.Editor ed = sp.edit();
		// 每次删除本地该字段的数据，以便下次接收新的值
		ed.remove(COMMENT);
		// The nickname is removed before the dialog opens, so closing the dialog with empty input
		// leaves no stored name.
		ed.commit();

		// 建立构造对象，填充编辑昵称弹窗
		AlertDialog.Builder builder = new AlertDialog.Builder(ModuleCommentActivity.this);
		final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.comment_nakename, null);
		// With setCancelable(false) the back key cannot close the dialog; it closes only through
		// the save button's handler.
		builder.setTitle("输入您的昵称(少于5个字):")
				.setView(layout).setCancelable(false);

		final AlertDialog alert = builder.create();

		final EditText et = (EditText) layout.findViewById(R.id.cnakename);
		Button btn = (Button) layout.findViewById(R.id.csave);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (et.getText() != null && et.getText().toString().trim().length() > 0) {

					// The five-character limit counts the trimmed text but stores the untrimmed
					// text, e.g. "  ab  " passes as 2 characters and is saved with its spaces.
					if (et.getText().toString().trim().length() <= 5) {
						//更新用户的新nickname
						ed.putString(COMMENT, et.getText().toString());
						ed.commit();
						alert.dismiss();
					} else {
						Toast.makeText(ModuleCommentActivity.this.getBaseContext(),
								"昵称最多5个字", 10).show();
					}
				} else {
					Toast.makeText(ModuleCommentActivity.this.getBaseContext(),
							"您可以更新昵称", 10).show();
					//取消修改昵称窗口
					alert.dismiss();
				}
				System.out.println("输入的昵称：" + et.getText());
			}
		});
		alert.show();
	}

	@Override
	public void onItemClick(AdapterView<?> av, View view, int position, long id) {
		// 响应启动器
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// position indexes both comments and dataset, so the two lists must stay in the same
		// order.
		bundle.putString("module_id", comments.get(position).getCommentid()
				.toString());
		bundle.putString("module_type", "y_x");
		bundle.putString("module_name", "回复");
		// The whole row map goes to the reply screen as cparent; that screen reads its ctitle,
		// ccount, cperson and ctime entries.
		bundle.putSerializable("cparent", (Serializable) dataset.get(position));
		// 传入模块参数
		intent.putExtra("moduleParam", bundle);
		intent.setClass(ModuleCommentActivity.this,
				ModuleCommentReplyActivity.class);
		startActivityForResult(intent, 1);
	}
}
