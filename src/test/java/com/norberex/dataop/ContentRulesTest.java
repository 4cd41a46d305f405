/*
 * Checks two content rules against the test server. An image binary goes through the proxy once,
 * and after that it is read from the local image store even with the server stopped. The update
 * check is true only when the server's module version is above the one passed in. Each test starts
 * the server and points the shared global info at that server's URL before anything else.
 */
package com.norberex.dataop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norberex.AppTestBase;
import com.norberex.dataop.dbop.AppImageDBImpl;
import com.norberex.dataop.netop.AppImageNetImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.dataop.proxy.AppImageProxy;
import com.norberex.tools.LpUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the splash, the screens and the update service rest on: images and versions. */
public class ContentRulesTest extends AppTestBase {

	@Before
	public void serverRunning() throws Exception {
		startServer();
		NetGlobalInfo.newGetGlobalInfo().setServerUrl(configuredServerUrl());
	}

	@Test
	public void imageComesFromServerOnceThenFromLocalStore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppImageDBImpl local = new AppImageDBImpl(app);
		AppImageProxy images = new AppImageProxy(new AppImageNetImpl(local), local);
		// Precondition: the local store starts empty, so the proxy's first call has to reach the
		// network.
		assertNull(local.getBinary("icon101"));

		assertNotNull(images.getBinary("icon101"));
		// With the server gone, the next call can succeed only from the local copy, and an id that
		// was never fetched gives null.
		server.stop();
		server = null;
		assertNotNull(images.getBinary("icon101"));
		assertNull(images.getBinary("icon102"));

		// Counts the process's open descriptors under /proc/self/fd. Twenty local reads must add
		// fewer than ten, so each read has to release what it opens.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			assertNotNull(local.getBinary("icon101"));
		}
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
	}

	@Test
	public void updateCheckIsTrueOnlyForANewerServerVersion() {
		// Cases traced: at version 1 the local "1" is not older. After one raise the server holds
		// "2", so "1" is older and "2" is equal. An unknown module and a stopped server both give
		// false.
		assertFalse(LpUtil.updateCheck("101", "1"));
		server.raiseVersion("101");
		assertTrue(LpUtil.updateCheck("101", "1"));
		assertFalse(LpUtil.updateCheck("101", "2"));
		assertFalse(LpUtil.updateCheck("no-such-module", "1"));
		server.stop();
		server = null;
		assertFalse(LpUtil.updateCheck("101", "1"));
	}
}
