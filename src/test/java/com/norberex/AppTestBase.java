package com.norberex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norberex.dataop.dbop.AppDBHelper;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.service.SysConfigParserHandler;
import com.norberex.template.SplashActivity;
import com.norberex.template.StartClientActivity;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test is a fresh install in a fresh process: the app's process-wide singletons and its image
 * cache folder are cleared, and the content-server stand-in can be started at SysConfig's serverUrl.
 * Every connection the app opens on the main thread, where a phone's screen stands still until the
 * server answers, is recorded in fetchedOnMainThread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ContentServer server;
	/**
	 * Copy-on-write because the selector runs on whichever thread opens a connection, while tests
	 * read the list from the main thread.
	 */
	protected static final List<URI> fetchedOnMainThread = new CopyOnWriteArrayList<URI>();
	/**
	 * Captured when the instance is built, before freshProcess replaces it, so stopServer restores
	 * the JVM's original selector.
	 */
	private final ProxySelector direct = ProxySelector.getDefault();

	@Before
	public void freshProcess() throws Exception {
		// The names must match the fields exactly, or getDeclaredField throws and every test fails
		// in setup. Nulling them makes the next use rebuild each singleton.
		clearStatic(AppDBHelper.class, "appDBHelper");
		clearStatic(AppDBHelper.class, "connectDB");
		clearStatic(NetGlobalInfo.class, "globalInfo");
		File[] cached = new File("/mnt/sdcard/norberex/images/").listFiles();
		// listFiles returns null when the folder does not exist, which the null check covers.
		for (int i = 0; cached != null && i < cached.length; i++) {
			cached[i].delete();
		}
		fetchedOnMainThread.clear();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// URL connections consult the selector before connecting, so recording here
				// catches every request; NO_PROXY keeps each one direct.
				if (Looper.getMainLooper().isCurrentThread()) {
					fetchedOnMainThread.add(uri);
				}
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}

	@After
	public void stopServer() {
		// Runs even after a failed test, so the next test class starts with the default selector.
		ProxySelector.setDefault(direct);
		if (server != null) {
			server.stop();
		}
	}

	protected static String configuredServerUrl() throws Exception {
		SysConfigParserHandler sc = new SysConfigParserHandler();
		// The path is relative, so the working directory must be the project root.
		sc.doSysConfigXMLParse(new FileInputStream("src/main/assets/SysConfig.xml"));
		return sc.getBaseInfo().get("serverUrl").toString();
	}

	protected void startServer() throws Exception {
		server = ContentServer.start(configuredServerUrl());
	}

	/** Runs StartClientActivity and returns the intent it starts (the start animation's). */
	protected static Intent launchApp() {
		// Returns null if the activity started nothing.
		return shadowOf(Robolectric.buildActivity(StartClientActivity.class).setup().get()).getNextStartedActivity();
	}

	/** Runs SplashActivity with the launch's bundle and waits for the home screen it opens. */
	protected static Intent runSplash(Intent launch) throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent().putExtra("moduleParam", launch.getBundleExtra("moduleParam"))).setup().get();
		return awaitNextActivity(splash);
	}

	/** Waits up to ten seconds for the activity to start another, running the main looper meanwhile. */
	protected static Intent awaitNextActivity(Activity from) throws InterruptedException {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Polls the main looper for up to ten seconds until done holds. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// 200 turns of 50 ms sleep is ten seconds, plus the time idling takes.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the app never got there");
	}

	/** Runs the activity that the given one started last, as the host would. */
	protected static <T extends Activity> T launchNext(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Throws a NullPointerException, not an assertion failure, if nothing was started.
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		T started = Robolectric.buildActivity(expected, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	private static void clearStatic(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		// A null owner is how Field.set addresses a static field.
		f.set(null, null);
	}
}
