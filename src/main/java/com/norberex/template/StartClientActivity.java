/*
 * Launches the client: reads the bundled system configuration XML from assets, copies its values
 * into the NetGlobalInfo holder and the server URL table, then starts an animation screen or
 * SplashActivity and closes itself. onCreate runs parseSysConfig before chooseAnim because
 * chooseAnim reads the maps that the parse fills into the shared SysConfigParserHandler field.
 * chooseTemplate turns the template code into one of eight template activity classes, and
 * chooseAnim records that class as the main class in NetGlobalInfo.
 */
package com.norberex.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.norberex.animation.MagicCubeAnimActivity;
import com.norberex.animation.WaterFlowerAnimActivity;
import com.norberex.dataop.AppServerUrl;
import com.norberex.dataop.dbop.AppServerUrlImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;
import com.norberex.model.ServerUrl;
import com.norberex.service.SysConfigParserHandler;

import java.io.InputStream;
import java.io.Serializable;

/**
 * 
 * <p>
 * Title:StartClientActivity
 * </p>
 * 
 * <p>
 * Description: 客户端启动类，负责页面的跳转，系统配置文件的初始化
 * </p>
 * 
 */
public class StartClientActivity extends Activity {
	/**
	 * Filled by parseSysConfig and read afterwards by chooseTemplate and chooseAnim; it holds the
	 * parsed base, user, theme, template and anim maps.
	 */
	SysConfigParserHandler sc = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sc = new SysConfigParserHandler();
		if (sc != null) {
			parseSysConfig();
			chooseAnim(this);
		}
		System.out.println("直接进入了Animation层");
	}
	
	/*
	 * 解析文件SysConfig.xml，获取相关的数据信息 获取相关全局信息，并初始化
	 */
	private void parseSysConfig() {
		boolean isError = false;
		InputStream in = null;
		try {
			in = getAssets().open(getString(R.string.xml_sysconfig));
			// If get(...) returns null for any of the three base keys, the toString() call throws,
			// and the catch below skips every later setter and the database write.
			sc.doSysConfigXMLParse(in);
			//将取到的值添加到相关全局变量中
			NetGlobalInfo.newGetGlobalInfo().setAppId(sc.getBaseInfo().get("appId").toString());
			NetGlobalInfo.newGetGlobalInfo().setServerUrl(sc.getBaseInfo().get("serverUrl").toString());
			NetGlobalInfo.newGetGlobalInfo().setAppVer(sc.getBaseInfo().get("appVer").toString());
			// Template screens later read the base and template maps back from this holder for
			// their title and flipper.
			NetGlobalInfo.newGetGlobalInfo().setBaseInfo(sc.getBaseInfo());
			NetGlobalInfo.newGetGlobalInfo().setUserInfo(sc.getUserInfo());
			NetGlobalInfo.newGetGlobalInfo().setThemeInfo(sc.getThemeInfo());
			NetGlobalInfo.newGetGlobalInfo().setTemplateInfo(sc.getTemplateInfo());
			NetGlobalInfo.newGetGlobalInfo().setAnimInfo(sc.getAnimInfo());
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icondefault);
			NetGlobalInfo.newGetGlobalInfo().setIconDefault(bm);


			//存数据库
			AppServerUrl urlOp = new AppServerUrlImpl(this);
			// Stores the configured server URL and app id through AppServerUrlImpl; the query
			// below reads the row back and prints it.
			ServerUrl appUrl = new ServerUrl();
			appUrl.setServerUrl(sc.getBaseInfo().get("serverUrl").toString());
			appUrl.setAppId(sc.getBaseInfo().get("appId").toString());
			urlOp.insertUrl(appUrl);
			System.out.println("服务器路径："+urlOp.queryUrl().getServerUrl()+urlOp.queryUrl().getAppId());

		} catch (Exception e) {
			// Any failure, from opening the asset to the database write, lands here and is only
			// logged; onCreate still goes on to chooseAnim with whatever sc holds.
			System.out.println("SysConfig解析异常:" + e);
			e.printStackTrace();
			isError = true;
		}

		if (isError == false) {
			System.out.println("屏蔽消息！");
		}

	}

	/*
	 * 获取客户端模板类型编码，并选择相应的模板
	 */
	private Class chooseTemplate() {
		// The template code is stored as text; a non-numeric value throws NumberFormatException,
		// which is caught neither here nor in chooseAnim.
		int templateCode = Integer.parseInt(sc.getTemplateInfo().get(
				"code").toString());
		Class templateClass = null;
		switch (templateCode) {
		case 1:
			templateClass = Template1Activity.class;
			break;
		case 2:
			templateClass = Template2Activity.class;
			break;
		case 3:
			templateClass = Template3Activity.class;
			break;
		case 4:
			templateClass = Template4Activity.class;
			break;
		case 5:
			templateClass = Template5Activity.class;
			break;
		case 6:
			templateClass = Template6Activity.class;
			break;
		case 7:
			templateClass = Template7Activity.class;
			break;
		case 8:
			templateClass = Template8Activity.class;
			break;
		}

		// Codes outside 1 to 8 fall through the switch and return null; for example, a code of 9
		// leaves templateClass null.
		return templateClass;
	}
	
	/*
	 * 获取客户端动画类型编码，并判断跳转至动画类
	 */
	public void chooseAnim(Context c) {
		Intent it = new Intent();
		Class toActivity = null;
		Bundle bundle = new Bundle();
		// The bundle carries the raw anim map, template code and theme map to the next activity
		// under the keys shown.
		bundle.putSerializable("animInfo", (Serializable) sc.getAnimInfo());
		bundle.putSerializable("templateCode",(Serializable) sc.getTemplateInfo().get("code"));
		bundle.putSerializable("themeInfo",(Serializable)sc.getThemeInfo());
		// The template class is stored globally before the intent is sent, so it is already in
		// place when the next activity starts.
		NetGlobalInfo.newGetGlobalInfo().setMainClass(chooseTemplate());
		// A missing anim map or code, or one this app has no animation for, goes straight to
		// SplashActivity.
		if (sc.getAnimInfo() != null
				&& sc.getAnimInfo().get("code") != null) {
			String animCode = sc.getAnimInfo().get("code").toString();
			if (animCode.equals("sys_sxh")) {
				toActivity = WaterFlowerAnimActivity.class;
			} else if (animCode.equals("sys_ywmf")) {
				toActivity = MagicCubeAnimActivity.class;
			} else {
				toActivity = SplashActivity.class;
			}
		}else{
			toActivity = SplashActivity.class;
		}
		// The bundle is nested as a single extra under "moduleParam" rather than merged into the
		// intent's own extras.
		it.putExtra("moduleParam", bundle);
		it.setClass(c, toActivity);
		startActivity(it);
		// Finishing removes the launcher from the back stack, so backing out of the next screen
		// does not return here.
		StartClientActivity.this.finish();
	}

	@Override
	public void onBackPressed() {
		// Back ends the whole process at once instead of only finishing the activity.
		System.exit(0);
	}

}
