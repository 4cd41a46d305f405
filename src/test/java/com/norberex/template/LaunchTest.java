/*
 * Checks the launch activity. Setting it up parses the bundled SysConfig.xml, fills the shared
 * global info and stores the server URL and app id in the local table. It then starts the start
 * animation with a bundle of animation, template and theme data and finishes itself. The second
 * test feeds the parser a small XML document to pin down its rules for missing and empty values.
 * It then checks that chooseAnim falls back to the splash when the animation code is empty or not
 * recognized.
 */
package com.norberex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.norberex.AppTestBase;
import com.norberex.animation.WaterFlowerAnimActivity;
import com.norberex.dataop.dbop.AppServerUrlImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.model.ServerUrl;
import com.norberex.service.SysConfigParserHandler;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the launch reads SysConfig.xml, stores the server and opens the start animation. */
public class LaunchTest extends AppTestBase {

	@Test
	public void launchFillsGlobalsStoresServerAndOpensWaterFlower() throws Exception {
		StartClientActivity start = Robolectric.buildActivity(StartClientActivity.class).setup().get();

		NetGlobalInfo info = NetGlobalInfo.newGetGlobalInfo();
		// The globals come from SysConfig.xml: server URL, app id, template and theme maps, and
		// the home class chosen by template code 1.
		assertEquals(configuredServerUrl(), info.getServerUrl());
		assertEquals("1467", info.getAppId());
		assertEquals("1", info.getTemplateInfo().get("code"));
		assertEquals("page_bg.png", info.getThemeInfo().get("imgpath1"));
		assertEquals(Template1Activity.class, info.getMainClass());
		ServerUrl row = new AppServerUrlImpl(start).queryUrl();
		assertEquals(configuredServerUrl(), row.getServerUrl());
		assertEquals("1467", row.getAppId());

		// The animation screen receives its data under "moduleParam", with maps for animation and
		// theme and the template code as a string.
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(WaterFlowerAnimActivity.class.getName(), next.getComponent().getClassName());
		Bundle param = next.getBundleExtra("moduleParam");
		assertEquals("anim0.png", ((Map) param.getSerializable("animInfo")).get("imgpath0"));
		assertEquals("1", param.getSerializable("templateCode"));
		assertEquals("start_bg.png", ((Map) param.getSerializable("themeInfo")).get("imgpath0"));
		assertTrue(start.isFinishing());
	}

	@Test
	public void parserRulesAndEmptyAnimationGoesToSplash() throws Exception {
		StartClientActivity start = Robolectric.buildActivity(StartClientActivity.class).setup().get();
		// Drains the launch's own started activity, so later reads see only what chooseAnim
		// starts.
		shadowOf(start).getNextStartedActivity();
		start.sc = new SysConfigParserHandler();
		// The input leaves out appVer, has an empty theme code, carries an extra template imgpath0
		// and has an empty animation code.
		start.sc.doSysConfigXMLParse(new ByteArrayInputStream(("<c><appId>7</appId><appName>n</appName>"
				+ "<serverUrl>http://h/</serverUrl><theme><code/><imgpath0>a</imgpath0><imgpath1>b</imgpath1></theme>"
				+ "<template><code>2</code><type/><imgpath>x</imgpath><imgpath0>f</imgpath0></template>"
				+ "<animation><code></code></animation></c>").getBytes("UTF-8")));
		// A missing appVer becomes the integer 0, while an empty code stays in the map as a null
		// value.
		assertEquals(0, start.sc.getBaseInfo().get("appVer"));
		assertNull(start.sc.getThemeInfo().get("code"));
		// imgpath0 inside template is not kept, although the same tag is kept inside theme.
		assertFalse(start.sc.getTemplateInfo().containsKey("imgpath0"));
		assertTrue(start.sc.getAnimInfo().containsKey("code"));
		assertNull(start.sc.getAnimInfo().get("code"));

		// A null animation code leads to the splash. Template code "2" sets the home class to
		// Template2Activity.
		start.chooseAnim(start);
		assertEquals(SplashActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Template2Activity.class, NetGlobalInfo.newGetGlobalInfo().getMainClass());

		// An unrecognized code also falls back to the splash.
		start.sc.getAnimInfo().put("code", "sys_other");
		start.chooseAnim(start);
		assertEquals(SplashActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}
}
