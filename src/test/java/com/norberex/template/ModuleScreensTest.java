/*
 * Opens module screens by tapping items on the template 1 home grid and checks that each one shows
 * the server's content. The screens covered are about us, news and products with their details,
 * partners, jobs, contact and video. Each screen loads in the background, so every check first
 * waits for views to fill. The tap helper clears the shared record of main-thread fetches, and
 * assertNothingFetchedOnMainThread then requires that record to stay empty. The static helpers
 * here are shared with the comment and map tests.
 */
package com.norberex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.norberex.AppTestBase;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** Jobs 7-10, 12 and 14: each module screen opened by a tap on the home grid shows the server's content. */
public class ModuleScreensTest extends AppTestBase {

	@Before
	public void serverRunning() throws Exception {
		startServer();
	}

	@Test
	public void aboutUsShowsImagesHtmlAndShare() throws Exception {
		// Grid positions map to modules: 0 about us, 1 news, 2 products, 3 jobs, 4 partners, 6
		// contact, 8 video.
		ModuleXActivity x = tap(home(), R.id.vgrid, 0, ModuleXActivity.class);
		ViewGroup special = x.findViewById(R.id.special);
		await(() -> special.getChildCount() > 0);

		assertEquals("关于我们", title(x));
		assertEquals(1, special.getChildCount());
		// The about-us row holds two server images and the HTML text.
		assertContent(special.getChildAt(0), 2, "我们是一家专注移动应用的软件公司。");
		assertTrue(x.findViewById(R.id.share).hasOnClickListeners());
		assertNothingFetchedOnMainThread();
		// The loading dialog has to close once the content is shown.
		await(() -> !x.dlg.isShowing());

		WebView wv = special.getChildAt(0).findViewById(R.id.mywebview);
		// Finishing the page by hand must not register a "demo" JavaScript interface on the web
		// view.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(wv).getJavascriptInterface("demo"));
	}

	@Test
	public void newsAndProductListsOpenTheirDetails() throws Exception {
		Template1Activity home = home();
		ModuleYActivity news = tap(home, R.id.vgrid, 1, ModuleYActivity.class);
		AdapterView<?> list = news.findViewById(R.id.vlist);
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals("新闻动态", title(news));
		assertRow(row(list, 1), "示例科技参加软件展", "展位号A12");
		assertNothingFetchedOnMainThread();

		// Tapping news row 1 passes that item's id, yx1022, to the detail screen.
		ModuleYXActivity yx = tap(news, R.id.vlist, 1, ModuleYXActivity.class);
		assertEquals("yx1022", yx.getIntent().getBundleExtra("moduleParam").getString("module_id"));
		ViewGroup yxSpecial = yx.findViewById(R.id.special);
		await(() -> yxSpecial.getChildCount() > 0);
		assertContent(yxSpecial.getChildAt(0), 2, "本周我们在软件展A12展位等您。");
		assertTrue(yx.findViewById(R.id.share).hasOnClickListeners());
		assertNothingFetchedOnMainThread();

		// Products use the same list screen as news, reached from grid position 2.
		ModuleYActivity products = tap(home, R.id.vgrid, 2, ModuleYActivity.class);
		AdapterView<?> plist = products.findViewById(R.id.vlist);
		await(() -> plist.getAdapter().getCount() == 2);
		assertRow(row(plist, 0), "企业移动门户", "一站式展示企业信息");

		ModuleZActivity z = tap(products, R.id.vlist, 0, ModuleZActivity.class);
		ViewGroup zSpecial = z.findViewById(R.id.special);
		await(() -> zSpecial.getChildCount() > 0);
		assertEquals("企业移动门户", ((TextView) z.findViewById(R.id.mytitle)).getText().toString());
		// The product detail has one image, so two flipper slots are removed.
		assertContent(zSpecial.getChildAt(0), 1, "企业移动门户让客户随时了解您的公司。");
		assertTrue(z.findViewById(R.id.share).hasOnClickListeners());
		assertNothingFetchedOnMainThread();
		await(() -> !z.dlg.isShowing());
	}

	@Test
	public void partnerTileOpensEnlargedImageAndDescription() throws Exception {
		ModuleCooperatorActivity partners = tap(home(), R.id.vgrid, 4, ModuleCooperatorActivity.class);
		AdapterView<?> grid = partners.findViewById(R.id.vgrid);
		await(() -> grid.getAdapter().getCount() == 2);
		assertEquals("合作伙伴", title(partners));
		// The tile must show a downloaded image rather than the default icon.
		Bitmap tile = bitmap((ImageView) row(grid, 0));
		assertNotSame(NetGlobalInfo.newGetGlobalInfo().getIconDefault(), tile);
		assertNothingFetchedOnMainThread();

		ModuleCooperatorDetailActivity detail = tap(partners, R.id.vgrid, 0, ModuleCooperatorDetailActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		// The detail reuses the very same Bitmap as the tile.
		assertSame(tile, bitmap((ImageView) detail.findViewById(R.id.cooperator_img)));
		WebView desc = detail.findViewById(R.id.webview_cooperator_describe);
		assertEquals("<p>华信科技：系统集成伙伴。</p>", shadowOf(desc).getLastLoadDataWithBaseURL().data);

		// Copies the detail's bundle with "desc" set to the string "null". The screen must still
		// finish loading and close its dialog.
		Bundle noDesc = new Bundle(detail.getIntent().getBundleExtra("moduleParam"));
		noDesc.putString("desc", "null");
		ModuleCooperatorDetailActivity bare = Robolectric.buildActivity(ModuleCooperatorDetailActivity.class,
				new Intent().putExtra("moduleParam", noDesc)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(bare.dlg.isShowing());
	}

	@Test
	public void jobsListEachPostWithDescriptionAndRequirements() throws Exception {
		ModuleRecruitActivity jobs = tap(home(), R.id.vgrid, 3, ModuleRecruitActivity.class);
		AdapterView<?> list = jobs.findViewById(R.id.vlist);
		await(() -> list.getAdapter().getCount() == 2);

		assertEquals("人才招聘", title(jobs));
		View post = row(list, 1);
		assertEquals("UI设计师", text(post, R.id.recruit_title));
		assertEquals("负责界面设计", text(post, R.id.recruit_trate));
		assertEquals("熟悉移动端设计规范", text(post, R.id.recruit_require));
	}

	@Test
	public void contactShowsAllSixFields() throws Exception {
		ModuleLinkUsActivity contact = tap(home(), R.id.vgrid, 6, ModuleLinkUsActivity.class);

		assertEquals("联系我们", title(contact));
		View root = contact.getWindow().getDecorView();
		// The contact fields fill in the background, so the test waits for one of them first.
		await(() -> "李经理".equals(text(root, R.id.vcompany_linkmen_val)));
		assertNothingFetchedOnMainThread();
		// Address and phone values are split into lines, each ending in a newline.
		assertEquals("北京市东城区东长安街1号\n东方广场W1座8层\n", text(root, R.id.vcompany_add_val));
		assertEquals("010-12345678\n010-87654321\n", text(root, R.id.vcompany_tel_val));
		assertEquals("http://www.example.com", text(root, R.id.vcompany_web_val));
		assertEquals("info@example.com", text(root, R.id.vcompany_mail_val));
		assertEquals("010-12345679", text(root, R.id.vcompany_fax_val));
		assertEquals("李经理", text(root, R.id.vcompany_linkmen_val));
	}

	@Test
	public void videoPlaysOnlineAndToastsOffline() throws Exception {
		Template1Activity home = home();
		ModuleVideoActivity video = tap(home, R.id.vgrid, 8, ModuleVideoActivity.class);
		ShadowVideoView vv = shadowOf((VideoView) video.findViewById(R.id.vvideo));
		await(() -> vv.getVideoURIString() != null);
		assertEquals("http://www.example.com/video/intro.mp4", vv.getVideoURIString());
		// Online, the URI is set and playback starts.
		assertEquals(ShadowVideoView.START, vv.getCurrentVideoState());
		assertNothingFetchedOnMainThread();

		// Going offline makes a second open show a toast and leave the video without a URI.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ModuleVideoActivity offline = tap(home, R.id.vgrid, 8, ModuleVideoActivity.class);
		await(() -> "播放视频,请链接网络".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf((VideoView) offline.findViewById(R.id.vvideo)).getVideoURIString());
	}

	/** Runs the app from its launch to the template 1 home screen. */
	static Template1Activity home() throws InterruptedException {
		return Robolectric.buildActivity(Template1Activity.class, runSplash(launchApp())).setup().get();
	}

	/**
	 * Taps the item at pos of the from-screen's list or grid and runs the screen it opens; fetches on
	 * the main thread are counted from here on.
	 */
	static <T extends Activity> T tap(Activity from, int listId, int pos, Class<T> next) {
		// Clearing the record here means later checks see only the fetches made by the screen this
		// tap opens.
		fetchedOnMainThread.clear();
		AdapterView<?> list = from.findViewById(listId);
		// The row view comes from the adapter and the position is used as the id.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		return launchNext(from, next);
	}

	/** The row or tile the list shows at pos, once laid out. */
	static View row(AdapterView<?> list, int pos) throws InterruptedException {
		// getChildAt counts visible children, so its index matches the adapter position only while
		// the list is scrolled to the top.
		await(() -> !list.isLayoutRequested() && list.getChildCount() > pos);
		return list.getChildAt(pos);
	}

	static void assertNothingFetchedOnMainThread() {
		// Compares the record's string form, so a failure message lists what was fetched.
		assertEquals("[]", fetchedOnMainThread.toString());
	}

	static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	static String title(Activity a) {
		// The screen title is the first child of the header.
		return ((TextView) ((RelativeLayout) a.findViewById(R.id.header)).getChildAt(0)).getText().toString();
	}

	private static Bitmap bitmap(ImageView iv) {
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	private static void assertRow(View row, String title, String preview) {
		assertEquals(title, text(row, R.id.y_title));
		assertEquals(preview, text(row, R.id.y_text));
		// The row's image must have replaced the default icon.
		assertNotSame(NetGlobalInfo.newGetGlobalInfo().getIconDefault(), bitmap((ImageView) row.findViewById(R.id.y_img)));
	}

	/** A content row: the given number of server images in the flipper (the rest removed) and the HTML text. */
	private static void assertContent(View row, int images, String text) {
		// There are three flipper slots. Slots from index images upward must be missing from the
		// row; for example, images 1 leaves slot 0 and removes slots 1 and 2.
		int[] ids = { R.id.vflipper_img1, R.id.vflipper_img2, R.id.vflipper_img3 };
		for (int i = 0; i < 3; i++) {
			ImageView iv = row.findViewById(ids[i]);
			if (i < images) {
				assertNotNull(iv.getDrawable());
				assertNotSame(NetGlobalInfo.newGetGlobalInfo().getIconDefault(), bitmap(iv));
			} else {
				assertNull(iv);
			}
		}
		WebView wv = row.findViewById(R.id.mywebview);
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains(text));
	}
}
