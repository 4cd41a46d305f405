/*
 * Drives the update polling service through one round. The app is launched to the splash, and the
 * service intent the splash started is captured. The server's module 101 and app version are
 * raised, and the service is then run through Robolectric's controller. The test waits on a
 * background thread's work, then checks the stored versions, the notification, the toast and the
 * app-update flag. A repeated start command must not add a second polling thread, and destroying
 * the service must end the one it has.
 */
package com.norberex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norberex.AppTestBase;
import com.norberex.dataop.dbop.AppModuleState;
import com.norberex.dataop.dbop.ModuleXDetailDBImpl;
import com.norberex.dataop.dbop.ModuleYDetailDBImpl;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Job 16: each minute the service asks for every module's version and reports the changed ones. */
public class UpdateServiceTest extends AppTestBase {

	@Test
	public void firstRoundRecordsNewVersionsNotifiesAndFlagsAppUpdate() throws Exception {
		startServer();
		runSplash(launchApp());
		Application app = RuntimeEnvironment.getApplication();
		// The splash is what starts the service. This intent is replayed below so the service runs
		// under Robolectric's controller.
		Intent started = shadowOf(app).getNextStartedService();
		server.raiseVersion("101");
		server.raiseAppVersion();
		// The flag is still clear before the service's first round.
		assertFalse(new AppModuleState(app).isUpdated());

		ServiceController<PushMessageService_1467> service = Robolectric
				.buildService(PushMessageService_1467.class, started).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls for up to 900 × 100 ms, which is 90 seconds, because the round runs off the main
		// thread and sets the flag when it finishes.
		for (int i = 0; i < 900 && !new AppModuleState(app).isUpdated(); i++) {
			Thread.sleep(100);
		}
		// Runs what the round posted to the main looper, such as the toast, before those results
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("2", new ModuleXDetailDBImpl(app).queryVersion("101"));
		// Module 102 was not raised, so its stored version stays "1".
		assertEquals("1", new ModuleYDetailDBImpl(app).queryVersion("102"));
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// Only changed modules are named in the toast, each followed by a comma.
		assertEquals("关于我们,", ShadowToast.getTextOfLatestToast());
		assertTrue(new AppModuleState(app).isUpdated());

		// A second start command must leave exactly one polling thread running.
		service.startCommand(0, 2);
		assertEquals(1, pollingThreads());
		service.destroy();
		await(() -> pollingThreads() == 0);
	}

	/** The live threads that run the service's polling loop. */
	private static long pollingThreads() {
		// A thread counts when any frame of its stack belongs to a nested or anonymous class of
		// the service, meaning a class name that starts with the service's name plus "$".
		return Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
				.anyMatch(f -> f.getClassName().startsWith(PushMessageService_1467.class.getName() + "$"))).count();
	}
}
