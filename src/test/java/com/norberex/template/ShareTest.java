/*
 * Checks the share button on the about-us screen. The screen is opened with the same bundle a home
 * tap on module 101 builds, and the test waits until the share button has a listener. Online, the
 * button opens a dialog, and each of its two buttons closes it. One button starts a chooser
 * directly. The other opens ShareTengXunTool, which starts the chooser and then finishes. Both
 * choosers carry the module name as subject and plain text. Offline, the button shows a toast and
 * opens no dialog.
 */
package com.norberex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.norberex.AppTestBase;
import com.norberex.mobile_1467.R;
import com.norberex.tools.ShareTengXunTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the share button of a content screen, offline and online, and both buttons of its dialog. */
public class ShareTest extends AppTestBase {

	private ModuleXActivity aboutUs;

	@Before
	public void openAboutUs() throws Exception {
		startServer();
		launchApp();
		Bundle param = new Bundle();
		param.putString("module_id", "101");
		param.putString("module_type", "x");
		param.putString("module_name", "关于我们");
		aboutUs = Robolectric.buildActivity(ModuleXActivity.class, new Intent().putExtra("moduleParam", param)).setup().get();
		// The share listener is attached only after the content has loaded.
		await(() -> aboutUs.findViewById(R.id.share).hasOnClickListeners());
	}

	@Test
	public void bothDialogButtonsHandTitleAndTextToTheChooser() {
		AlertDialog dialog = openShareDialog();
		// The first button starts the chooser from the about-us screen itself.
		dialog.findViewById(R.id.sinashare).performClick();
		assertChooser(shadowOf(aboutUs).getNextStartedActivity());
		assertFalse(dialog.isShowing());

		dialog = openShareDialog();
		dialog.findViewById(R.id.txshare).performClick();
		assertFalse(dialog.isShowing());
		// The second button opens a separate share activity, and the chooser comes from there.
		ShareTengXunTool tx = launchNext(aboutUs, ShareTengXunTool.class);
		assertChooser(shadowOf(tx).getNextStartedActivity());
		assertTrue(tx.isFinishing());
	}

	@Test
	public void offlineShareOnlyToasts() {
		// The dialog seen before the click is kept so the test can prove that no new dialog was
		// created.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf((ConnectivityManager) aboutUs.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		aboutUs.findViewById(R.id.share).performClick();
		assertEquals(aboutUs.getString(R.string.netshare), ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	private AlertDialog openShareDialog() {
		aboutUs.findViewById(R.id.share).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * The shared text starts with the company name, contains the about-us text and ends with an
	 * ellipsis. It carries no '<', so the HTML markup is stripped.
	 */
	private static void assertChooser(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("关于我们", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("示例科技") && text.contains("我们是一家专注移动应用的软件公司。"));
		assertTrue(text, text.endsWith("……") && !text.contains("<"));
	}
}
