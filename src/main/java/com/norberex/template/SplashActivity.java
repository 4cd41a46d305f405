/*
 * Shows a splash image chosen by the theme info, then prepares application data on a background
 * thread before moving on to the selected template screen. parseModuleConfig runs its steps in
 * order. If the update flag is set, it resets the state and reloads all data; it then copies the
 * stored module list into NetGlobalInfo and restarts the push service. Finally, doTurnPage maps
 * templateCode to a template activity, records it as the main class, waits one second, starts it
 * and finishes the splash screen. The back key does nothing here.
 */
package com.norberex.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.norberex.dataop.dbop.AppModuleState;
import com.norberex.dataop.dbop.ModulelistDetailDBImpl;
import com.norberex.dataop.netop.InitNetAllData;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;
import com.norberex.model.Modulelist;
import com.norberex.service.PushMessageService_1467;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 模版切换界面
 */
public class SplashActivity extends Activity {

	ImageView startbg = null;
	/**
	 * Reused by doTurnPage to start the chosen template screen.
	 */
	Intent intent = new Intent();
	/**
	 * Set by doTurnPage. It stays null when the template code is not between 1 and 8.
	 */
	Class<? extends Activity> targetClass = null;//目标跳转界面

	/** Called when the activity is first created. */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.startbg);

		// The launching intent must carry moduleParam with templateCode and themeInfo.
		Bundle receivedBundle = this.getIntent().getBundleExtra("moduleParam");
		final String templateCode = (String) receivedBundle.getSerializable("templateCode"); // 模板信息
		Map themeInfo = (Map) receivedBundle.getSerializable("themeInfo"); // 页面背景等
		System.out.println("---进入启动背景界面");
		// 初始化当前页面背景图片
		startbg = (ImageView) this.findViewById(R.id.startbg_img);
		this.initStartBg(themeInfo);

		// 开启线程去加载后台数据
		new Thread() {
			public void run() {
				// Database queries and data loading run here so they do not block the UI thread.
				parseModuleConfig(getBaseContext(), templateCode);// 初始化系统参数
			};
		}.start();

	}

	private void initStartBg(Map map) {
		String folder = this.getString(R.string.imgs_template);
		try {
			// The asset path is the imgs_template string followed by the imgpath0 value. On
			// IOException the error is only logged, and the image view keeps its layout content.
			InputStream in = this.getAssets().open(
					folder + map.get("imgpath0"));
			Bitmap bit = BitmapFactory.decodeStream(in);
			in.close();
			this.startbg.setImageBitmap(bit);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转界面
	 * 
	 * @param context
	 * @param templateCode
	 */
	public void doTurnPage(Context context, String templateCode) {
		// A non-numeric code makes parseInt throw. For example, "3" selects Template3Activity, and
		// codes outside 1 to 8 leave targetClass unchanged.
		int tmpcode = Integer.parseInt(templateCode);
		switch (tmpcode) {
		case 1:
			targetClass = Template1Activity.class;
			break;
		case 2:
			targetClass = Template2Activity.class;
			break;
		case 3:
			targetClass = Template3Activity.class;
			break;
		case 4:
			targetClass = Template4Activity.class;
			break;
		case 5:
			targetClass = Template5Activity.class;
			break;
		case 6:
			targetClass = Template6Activity.class;
			break;
		case 7:
			targetClass = Template7Activity.class;
			break;
		case 8:
			targetClass = Template8Activity.class;
			break;
		default:
			break;
		}
		// The chosen class is stored globally before navigation, so later screens can read it.
		NetGlobalInfo.newGetGlobalInfo().setMainClass(targetClass);
		// The one-second pause runs on its own thread, separate from the one running
		// parseModuleConfig.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 停留一秒后跳转
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				intent.setClass(SplashActivity.this, targetClass);
				SplashActivity.this.startActivity(intent);
				SplashActivity.this.overridePendingTransition(R.anim.act_hin,
						R.anim.act_hout);
				// The splash screen is finished, so back from the template does not return to it.
				SplashActivity.this.finish();
			}
		}).start();
	}

	private void parseModuleConfig(Context context, String templateCode) {
		// 系统参数解析
		AppModuleState appModuleState = new AppModuleState(this);
		// When the flag is true, the state is reset to 0 and all data is reloaded before the
		// module list is read, so the list reflects the new data.
		boolean updateFlag = appModuleState.isUpdated();// 查询数据更新标识
		System.out.println("updateFlag:" + updateFlag);
		if (updateFlag) { // 更新所有数据
			appModuleState.updateModuleState(0);
			System.out.println("clear all data!");
			new InitNetAllData(this.getApplicationContext()).getAllData(); // 数据初始化
		}
		// The module list must be in NetGlobalInfo before doTurnPage starts the template that uses
		// it.
		this.initAllModule();
		this.listenMessage();
		this.doTurnPage(getBaseContext(), templateCode);
	}

	/**
	 * 初始化所有模块
	 */
	private void initAllModule() {
		ModulelistDetailDBImpl moduleDBImpl = new ModulelistDetailDBImpl(
				getApplicationContext());
		List<Modulelist> modulelists = moduleDBImpl.queryModulelist();
		System.out.println("查询模块：" + modulelists);
		this.moduleTranslateMap(modulelists);
	}

	private void moduleTranslateMap(List<Modulelist> modulelists) {
		// A null or empty query result still stores an empty list, replacing any earlier module
		// list.
		List<Map<String, Object>> normalModuleList = new ArrayList<Map<String, Object>>();
		// 判断模块
		if ((modulelists != null) && (modulelists.size() > 0)) {
			for (int i = 0; i < modulelists.size(); i++) {
				// 切分模块
				Modulelist myModule = modulelists.get(i);
				Map<String, Object> tmpMap = new HashMap<String, Object>();
				// Each Modulelist becomes one map keyed by these names, kept in the order of the
				// query.
				tmpMap.put("id", myModule.getModuleid());// 模块ID
				tmpMap.put("type", myModule.getType());// 模块类型
				tmpMap.put("type2", myModule.getType2());// 模块类型2
				tmpMap.put("name", myModule.getName());// 模块名称
				tmpMap.put("imageid", myModule.getImageid()); // 模块图片集ID
				tmpMap.put("version", myModule.getVersion()); // 模块版本号
				tmpMap.put("refreshversion",
						myModule.getRefreshversion());// 模块刷新版本号
				tmpMap.put("icon", myModule.getIcon());// 模块Icon
				tmpMap.put("modulecode", myModule.getModulecode());// 模块编号
				tmpMap.put("moduleorder",
						myModule.getModuleorder());// 模块排序
				normalModuleList.add(tmpMap);
			}
		}
		NetGlobalInfo.newGetGlobalInfo().setModuleList(normalModuleList);
	}

	/**
	 * 监听数据更新消息
	 */
	private void listenMessage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 启动消息监听
				Intent pushIntent = new Intent(SplashActivity.this, PushMessageService_1467.class);
				// The service is stopped and then started, so an already running listener is
				// restarted.
				stopService(pushIntent);
				startService(pushIntent);
				System.out.println("--执行消息监听--");
			}
		}).start();

	}
	
	@Override
	public void onBackPressed() {
		// 启动界面屏蔽返回键
	}
}
