/*
 * Each test starts the content server through the base class, runs the splash on a launch intent,
 * and then checks several results: the local tables, the module list held by NetGlobalInfo, the
 * service the app started and the intent the splash returns. The third test runs the splash twice
 * on the same launch intent. It stops the server and sets the stored module state to 1 between the
 * runs, so the second run gets no answers from the server and must still leave the first run's
 * data and target.
 */
package com.norberex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norberex.AppTestBase;
import com.norberex.dataop.dbop.AppModuleState;
import com.norberex.dataop.dbop.ModuleRecruitDetailDBImpl;
import com.norberex.dataop.dbop.ModuleXDetailDBImpl;
import com.norberex.dataop.dbop.ModuleYDetailDBImpl;
import com.norberex.dataop.dbop.ModulelistDetailDBImpl;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.model.ModuleX;
import com.norberex.service.PushMessageService_1467;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the splash loads the server's content into the tables and opens the home template. */
public class SplashTest extends AppTestBase {

	@Test
	public void splashLoadsAllDataStartsServiceAndOpensTemplate() throws Exception {
		startServer();
		Intent home = runSplash(launchApp());

		Application app = RuntimeEnvironment.getApplication();
		assertEquals(9, new ModulelistDetailDBImpl(app).queryModulelist().size());
		// Modules 102 and 103 each store two items.
		assertEquals(2, new ModuleYDetailDBImpl(app).getModuleY("102").size());
		assertEquals(2, new ModuleYDetailDBImpl(app).getModuleY("103").size());
		// The item version of module 101 and the version of recruitment module 104 both read "1".
		assertEquals("1", new ModuleXDetailDBImpl(app).queryVersion("101"));
		assertEquals("1", new ModuleRecruitDetailDBImpl(app).queryVersion("104"));
		// After a complete load, the stored module state reports that it is not updated.
		assertFalse(new AppModuleState(app).isUpdated());
		assertEquals(9, NetGlobalInfo.newGetGlobalInfo().getModuleList().size());
		assertEquals("关于我们", NetGlobalInfo.newGetGlobalInfo().getModuleList().get(0).get("name"));
		// getNextStartedService returns the earliest service start that has not been read yet, so
		// PushMessageService_1467 must be the first service the splash starts.
		assertEquals(PushMessageService_1467.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(Template1Activity.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void aboutUsWithoutImagesIsStoredWithItsText() throws Exception {
		startServer();
		// module() returns the live module object that every endpoint builds its answers from, so
		// clearing its images here changes each answer given for 101.
		server.module("101").put("images", new JSONArray());
		runSplash(launchApp());

		ModuleX x = new ModuleXDetailDBImpl(RuntimeEnvironment.getApplication()).getModuleX("101");
		// With no images, the stored image id reads empty while the text content is still saved.
		assertEquals("", x.getImageId());
		assertTrue(x.getContent().contains("我们是一家专注移动应用的软件公司。"));
	}

	@Test
	public void splashWithServerDownKeepsTheOldTables() throws Exception {
		startServer();
		Intent launch = launchApp();
		// The first run fills the tables while the server is answering.
		runSplash(launch);
		// Once the server is stopped, nothing listens on its port, so every request of the second
		// run fails.
		server.stop();
		server = null;
		Application app = RuntimeEnvironment.getApplication();
		new AppModuleState(app).updateModuleState(1);

		// The same launch intent is reused. The asserts below then require all nine modules and
		// the target of template 1 to survive the failed requests.
		Intent home = runSplash(launch);

		assertEquals(9, new ModulelistDetailDBImpl(app).queryModulelist().size());
		assertEquals(2, new ModuleYDetailDBImpl(app).getModuleY("102").size());
		assertEquals(9, NetGlobalInfo.newGetGlobalInfo().getModuleList().size());
		assertEquals(Template1Activity.class.getName(), home.getComponent().getClassName());
	}
}
