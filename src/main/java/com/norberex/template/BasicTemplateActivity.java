/*
 * Base activity for the template home screens. onCreate builds the image data chain (a DB layer, a
 * net layer over it, and a proxy over both), which initModuleIcon later queries. doLayout picks
 * one of eight template layouts from the global template "code", gives it the theme background
 * from assets, and sets it as content view. The init and update methods find views by id in that
 * layout, so doLayout must run before them. List and grid rows show each module's icon and name,
 * and a tap passes the module map to doTurnPage, which starts the screen matching its "type".
 */
package com.norberex.template;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norberex.dataop.BinaryNotFoundException;
import com.norberex.dataop.dbop.AppImageDBImpl;
import com.norberex.dataop.netop.AppImageNetImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.dataop.proxy.AppImageProxy;
import com.norberex.mobile_1467.R;
import com.norberex.service.SysConfigParserHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicTemplateActivity extends Activity {
	ImageView vtitleimg = null;
	/**
	 * Filled by initFlipper with the first three children of the ViewFlipper; slots are hidden or
	 * removed when their image is missing.
	 */
	ImageView flipperImg[] = new ImageView[3];// 仅使用3张

	protected AppImageDBImpl dp = null;
	protected AppImageNetImpl np = null;
	protected AppImageProxy ip = null;

	SysConfigParserHandler sc = null;

	/**
	 * Created with the activity, so it is bound to the thread that builds it; zoomInH and
	 * zoomInH4Grid post their layout changes through it.
	 */
	private Handler mhandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the net layer wraps the DB layer and the proxy takes both. initModuleIcon
		// uses ip, so it cannot run before onCreate.
		dp = new AppImageDBImpl(this);
		np = new AppImageNetImpl(dp);
		ip = new AppImageProxy(np, dp);// 图像代理
	}

	public void doLayout() {
		// The template code must be a numeric string, or parseInt throws NumberFormatException; a
		// missing "code" entry throws NullPointerException on toString.
		String code = NetGlobalInfo.newGetGlobalInfo().getTemplateInfo()
				.get("code").toString();
		int templateID = 0;
		switch (Integer.parseInt(code)) {
		case 1:
			templateID = R.layout.template1;
			break;
		case 2:
			templateID = R.layout.template2;
			break;
		case 3:
			templateID = R.layout.template3;
			break;
		case 4:
			templateID = R.layout.template4;
			break;
		case 5:
			templateID = R.layout.template5;
			break;
		case 6:
			templateID = R.layout.template6;
			break;
		case 7:
			templateID = R.layout.template7;
			break;
		case 8:
			templateID = R.layout.template8;
			break;
		default:
			break;
		}
		View v = inflateView(templateID);
		// Sets the content view before any findViewById call in the init methods, which all expect
		// ids from the template layouts.
		super.setContentView(v);
	}

	/** 设置主模板样式及所选主题样式 */
	private View inflateView(int layoutId) {
		View v = LayoutInflater.from(BasicTemplateActivity.this).inflate(layoutId,
				null);
		// 设置样式背景
		Bitmap bm = null;
		System.out.println("img"
				+ NetGlobalInfo.newGetGlobalInfo().getThemeInfo()
						.get("imgpath1") + ",主题"
				+ NetGlobalInfo.newGetGlobalInfo().getThemeInfo());
		try {
			// The asset path is the imgs_template string resource followed by the theme's
			// "imgpath1" value. A missing asset throws IOException, and undecodable data makes
			// decodeStream return null; both end at the default bitmap below.
			InputStream in = getAssets().open(
							getString(R.string.imgs_template)
									+ NetGlobalInfo.newGetGlobalInfo()
											.getThemeInfo().get("imgpath1"));
			bm = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			bm = null;
		}
		if (bm == null) {// 取不到背景图片的时候就使用默认背景图片
			bm = NetGlobalInfo.newGetGlobalInfo().getIconDefault();
		}
		// The chosen bitmap becomes the background of the inflated root view.
		BitmapDrawable bd = new BitmapDrawable(bm);
		v.setBackgroundDrawable(bd);
		return v;
	}

	/** 初始化Flipper */
	public void initFlipper(final Context context, Map fmap) {
		if (fmap != null) {
			// Copies the map so removing "code" and "type" leaves the caller's map untouched. The
			// remaining size bounds the loop: {code, type, imgpath0, imgpath1} leaves 2 entries,
			// so index runs 0 and 1.
			fmap = new HashMap(fmap);
			fmap.remove("code");
			fmap.remove("type");
			// view 布局替换
			RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.vflipper);
			ViewFlipper vflipper = (ViewFlipper) rlayout.getChildAt(0);
			flipperImg[0] = (ImageView) vflipper.getChildAt(0);
			flipperImg[1] = (ImageView) vflipper.getChildAt(1);
			flipperImg[2] = (ImageView) vflipper.getChildAt(2);
			// 读取图片并设置flipper
			int index = 0;
			while (index < fmap.size()) {
				// Image keys are read as "imgpath0", "imgpath1", and so on, matched to the flipper
				// slot with the same index.
				if (fmap.containsKey("imgpath" + index)) {
					Bitmap fimg = null;
					try {
						InputStream in = getAssets().open(
								getString(R.string.imgs_template)
										+ fmap.get("imgpath" + index));
						fimg = BitmapFactory.decodeStream(in);
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
						fimg = null;
					}
					// 图片是否读取失败
					if (fimg == null) {
						// 当flipper中少于3张图片的时候，优化移除无效的空位，以避免底部出现多余的空白
						flipperImg[index].setVisibility(ImageView.INVISIBLE);
						// removeViewInLayout detaches the slot without requesting a new layout
						// pass; flipperImg still keeps its reference.
						vflipper.removeViewInLayout(flipperImg[index]);
					} else {
						flipperImg[index].setImageBitmap(fimg);
						vflipper.invalidate();// 重绘
					}
				} else {// 隐藏默认的3个ViewFlipper.无数据显示
					flipperImg[index].setVisibility(ImageView.INVISIBLE);
				}
				index++;
			}
		}
	}

	/** 初始化ListView */
	public void initListView(final Context context, final List<Map<String, Object>> modulelist) {
		// 获取原layout
		ListView listView = (ListView) findViewById(R.id.vlist);
		// 绑定listview模块数据
		Map<String, Object> map;
		List<Map<String, Object>> listviewdata = new ArrayList<Map<String, Object>>();
		// Each module map needs "imageid" and "name"; a missing "imageid" throws
		// NullPointerException on toString. Rows are built in list order, so row positions match
		// modulelist indexes.
		for (int i = 0; i < modulelist.size(); i++) {
			map = new HashMap<String, Object>();
			Map moduleMap = modulelist.get(i);
			map.put("vlistimg",
					initModuleIcon(moduleMap.get("imageid").toString()));
			map.put("vlisttxt", moduleMap.get("name"));
			listviewdata.add(map);
		}
		System.out.println(listviewdata);
		SimpleAdapter adapter = new SimpleAdapter(context, listviewdata,
				R.layout.img_txt_arrowr, new String[] { "vlistimg", "vlisttxt" },
				new int[] { R.id.vlistimg, R.id.vlisttxt });
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				// Bitmap values are set on the ImageView with a transparent background and
				// reported as handled; returning false lets SimpleAdapter apply its default
				// binding, such as text on the TextView.
				if ((view instanceof ImageView) & (data instanceof Bitmap)) {
					ImageView iv = (ImageView) view;
					Bitmap bm = (Bitmap) data;
					iv.setImageBitmap(bm);
					iv.setBackgroundColor(Color.TRANSPARENT);
					return true;
				}
				return false;
			}
		});
		listView.setAdapter(adapter);
		// 监听listItem选择
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses the original module map, not the row map, because doTurnPage needs the
				// module's "id" and "type".
				doTurnPage(context, modulelist.get(position));
			}
		});
	}

	/** 初始化Grid */
	public void initGrid(final Context context, final List<Map<String, Object>> modulelist) {
		// 获取原layout
		GridView gridView = (GridView) findViewById(R.id.vgrid);
		// 绑定gridview模块数据
		Map<String, Object> map;
		List<Map<String, Object>> gridData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < modulelist.size(); i++) {
			Map moduleMap = modulelist.get(i);
			map = new HashMap<String, Object>();
			map.put("vimgUp",
					initModuleIcon(moduleMap.get("imageid").toString()));
			map.put("vtxtDown", moduleMap.get("name"));
			gridData.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(context, gridData,
				R.layout.img_up_txt_down_big, new String[] { "vimgUp",
						"vtxtDown" },
				new int[] { R.id.vimgUp, R.id.vtxtDown });
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				// Same bitmap handling as the list binder.
				if ((view instanceof ImageView) & (data instanceof Bitmap)) {
					ImageView iv = (ImageView) view;
					Bitmap bm = (Bitmap) data;
					iv.setImageBitmap(bm);
					iv.setBackgroundColor(Color.TRANSPARENT);
					return true;
				}
				if (view instanceof TextView) {
					TextView tv = (TextView) view;
					// Colours the label, then returns false so the default binding still sets its
					// text.
					tv.setTextColor(Color.rgb(41, 136, 204));
				}
				return false;
			}
		});
		gridView.setAdapter(adapter);
		// 监听gridItem选择
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				doTurnPage(context, modulelist.get(position));
			}
		});
	}

	/** 初始化顶部图片 */
	public void initTopIcon(Map img) {
	}

	public void initTitle(Map baseInfo) {
		// Ignores baseInfo; the title comes from the bundled topIcon asset or, failing that, the
		// global base info.
		updateTopIcon(null);
	}

	/** 显示顶部图片，没有图片时显示应用名称 */
	public void updateTopIcon(Message msg) {
		// Expects vtitle's first child to be a RelativeLayout holding the ImageView at index 0 and
		// the app-name TextView at index 1.
		RelativeLayout vtitle = (RelativeLayout) findViewById(R.id.vtitle);
		RelativeLayout vtemp = (RelativeLayout) vtitle.getChildAt(0);
		TextView appName = (TextView) vtemp.getChildAt(1);
		vtitleimg = (ImageView) vtemp.getChildAt(0);
		Bitmap bm = null;
		// Every exception is swallowed, so a missing or unreadable topIcon.png just leaves bm null
		// and falls back to showing the app name.
		try {
			InputStream in = getAssets().open(
					getString(R.string.imgs_template) + "topIcon.png");
			bm = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception ex) {
		}
		if (bm == null) {
			appName.setText(NetGlobalInfo.newGetGlobalInfo().getBaseInfo()
					.get("appName").toString());
			vtitleimg.setVisibility(View.INVISIBLE);
			appName.setVisibility(TextView.VISIBLE);
		} else {
			vtitleimg.setImageBitmap(bm);
			appName.setVisibility(TextView.INVISIBLE);
			vtitleimg.setVisibility(View.VISIBLE);
		}
	}

	/** 跳转到相应module */
	@SuppressWarnings("unchecked")
	public void doTurnPage(Context packageContext, Map moduleMap) {
		Intent intent = new Intent();
		Bundle param = new Bundle();
		// The module map must carry "id", "type" and "name"; any missing key throws
		// NullPointerException on toString.
		param.putString("module_id", moduleMap.get("id").toString());
		param.putString("module_type", moduleMap.get("type").toString());
		param.putString("module_name", moduleMap.get("name").toString());
		String type = moduleMap.get("type").toString();
		Class turnClass = null;
		// Both "y_x" and "y_z" open ModuleYActivity; each other known type maps to a single
		// screen.
		if (type.equals("y_x") || type.equals("y_z")) {
			turnClass = ModuleYActivity.class;
		} else if (type.equals("x")) {
			turnClass = ModuleXActivity.class;
		} else if (type.equals("partners")) {
			turnClass = ModuleCooperatorActivity.class;
		} else if (type.equals("recruitment")) {
			turnClass = ModuleRecruitActivity.class;
		} else if (type.equals("location")) {
			turnClass = ModuleBDMapActivity.class;
		} else if (type.equals("contactus")) {
			turnClass = ModuleLinkUsActivity.class;
		} else if (type.equals("comment")) {
			turnClass = ModuleCommentActivity.class;
		} else if (type.equals("video")) {
			turnClass = ModuleVideoActivity.class;
		} else if (type.equals("more")) {
			// Only "more" passes the nested module list; its value must be Serializable or the
			// cast throws ClassCastException.
			param.putSerializable("module_list",
					(Serializable) moduleMap.get("moduleList"));
			turnClass = Template7_MoreActivity.class;
		}
		// A module of a type this app has no screen for opens nothing.
		if (turnClass == null) {
			return;
		}
		// The bundle travels under "moduleParam", the key HeaderActivity.doShareFilter reads
		// "module_name" from.
		intent.putExtra("moduleParam", param);
		intent.setClass(packageContext, turnClass);
		startActivity(intent);
		overridePendingTransition(R.anim.act_hin, R.anim.act_hout);
	}

	/***
	 * 重载onKeyDown(int,KeyEvent)<br>
	 * 实现back退出功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key-down and shows a confirmation dialog instead of finishing; the
		// negative button only closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.exithint)
					.setMessage(R.string.exitsafe)
					.setNegativeButton(R.string.exitcancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// 点击“返回”后不做任何操作
								}
							})
					.setPositiveButton(R.string.exitensure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									// 点击“确认”后的操作
									Intent i = new Intent();
									// Sends the user to the home screen first, then System.exit
									// ends the whole process rather than just this activity.
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									i.setAction(Intent.ACTION_MAIN);
									i.addCategory(Intent.CATEGORY_HOME);
									startActivity(i);
									System.exit(0);
								}
							}).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 获取模块iconBitmap,如果没有则设置默认 */
	public Bitmap initModuleIcon(String imgid) {
		Bitmap bm;
		try {
			// A BinaryNotFoundException and a null result from the proxy both fall back to the
			// global default icon.
			bm = ip.getBinary(imgid);
		} catch (BinaryNotFoundException e) {
			bm = null;
			e.printStackTrace();
		}
		if (bm == null) {
			bm = NetGlobalInfo.newGetGlobalInfo().getIconDefault();
		}
		return bm;
	}

	/** 打印屏幕高宽 */
	@SuppressWarnings("deprecation")
	public void printWH() {
		Display display = BasicTemplateActivity.this.getWindow()
				.getWindowManager().getDefaultDisplay();
		System.out.println("h:" + display.getHeight() + "*"
				+ display.getWidth());
	}

	/** listView 根据数据量自动适应高度 */
	public void zoomInH(float len) {
		final ListView lv = (ListView) findViewById(R.id.vlist);
		ListAdapter listadpter = lv.getAdapter();
		int totalHeight = 0;
		// Height is item count times one item height in pixels. With len 50 at density 1.5, each
		// item adds 75 px, so 4 items give 300 px.
		for (int i = 0; i < listadpter.getCount(); i++) {
			totalHeight += dip2px(BasicTemplateActivity.this, len);
			System.out.println("---" + totalHeight);
		}
		final ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = totalHeight;
		// Posting applies the params after the current message finishes; height is already set on
		// the same params object before the post.
		mhandler.post(new Runnable() {
			public void run() {
				lv.setLayoutParams(params);
			}
		});
		System.out.println("lvH:" + totalHeight);
	}

	/** GridView 根据数据量自动适应高度 */
	public void zoomInH4Grid(float len) {
		final GridView lv = (GridView) findViewById(R.id.vgrid);
		ListAdapter listadpter = lv.getAdapter();
		int totalHeight = 0;
		// Adds one len per adapter item, using the same formula as zoomInH.
		for (int i = 0; i < listadpter.getCount(); i++) {
			totalHeight += dip2px(BasicTemplateActivity.this, len);
			System.out.println("---" + totalHeight);
		}
		final ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = totalHeight;
		mhandler.post(new Runnable() {
			public void run() {
				lv.setLayoutParams(params);
			}
		});
		System.out.println("lvH:" + totalHeight);
	}

	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 33 dp at
		// density 1.5 is 49.5, which becomes 50.
		return (int) (dipValue * scale + 0.5f);
	}

}
