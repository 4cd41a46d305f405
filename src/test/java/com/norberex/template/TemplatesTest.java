/*
 * These tests open each home template with a template code and a module list written into
 * NetGlobalInfo, then check which view shows which module and which activity a tap on it starts.
 * The @Before method runs the splash once and keeps the returned intent and the loaded module
 * list. The open() method installs a fresh list built from loaded before building each activity.
 * The cells() and rows() methods collect the module views for each template's layout.
 * assertShowsAndOpens checks one view against module k through NAMES and OPENS, which follow the
 * order of loaded.
 */
package com.norberex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberex.AppTestBase;
import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 5 and 6: the eight home templates and template 7's "more" list, on the stand-in's nine modules. */
public class TemplatesTest extends AppTestBase {

	/**
	 * NAMES[k] is the name of the module at position k of loaded, whose id is "10" + (k + 1); for
	 * example, k = 0 gives id "101".
	 */
	private static final String[] NAMES = { "关于我们", "新闻动态", "产品展示", "人才招聘", "合作伙伴", "公司位置", "联系我们",
			"在线留言", "企业视频" };
	/**
	 * OPENS[k] is the activity that a tap on module k must start. Positions 1 and 2 both open
	 * ModuleYActivity.
	 */
	private static final Class<?>[] OPENS = { ModuleXActivity.class, ModuleYActivity.class, ModuleYActivity.class,
			ModuleRecruitActivity.class, ModuleCooperatorActivity.class, ModuleBDMapActivity.class,
			ModuleLinkUsActivity.class, ModuleCommentActivity.class, ModuleVideoActivity.class };

	/**
	 * The intent returned by the splash. open() copies it, with its extras, and only changes its
	 * target class.
	 */
	private Intent home;
	private List<Map<String, Object>> loaded;

	@Before
	public void splash() throws Exception {
		startServer();
		home = runSplash(launchApp());
		loaded = NetGlobalInfo.newGetGlobalInfo().getModuleList();
	}

	/** Each template shows the title and its modules in its places, a tap opens the module, Back asks first. */
	@Test
	public void eachTemplateShowsItsModulesOpensThemAndAsksBeforeExit() throws Exception {
		Class<?>[] templates = { Template1Activity.class, Template2Activity.class, Template3Activity.class,
				Template4Activity.class, Template5Activity.class, Template6Activity.class, Template7Activity.class,
				Template8Activity.class };
		// code runs from 1 to 8 and picks templates[code - 1].
		for (int code = 1; code <= 8; code++) {
			Activity t = open(templates[code - 1], code, 9).get();
			// The title text is the second child of the first child of vtitle.
			ViewGroup title = (ViewGroup) ((ViewGroup) t.findViewById(R.id.vtitle)).getChildAt(0);
			assertEquals("企业移动门户", ((TextView) title.getChildAt(1)).getText().toString());
			// Template 7 shows modules 0, 2 and 3 in its cells, because module 1 goes to the news
			// header; template 8 shows the first six modules; every other template shows all nine.
			// For code 7, shown has length 3, so three cells are expected.
			int[] shown = code == 7 ? new int[] { 0, 2, 3 } : code == 8 ? new int[] { 0, 1, 2, 3, 4, 5 }
					: new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
			List<View> cells = cells(t, code);
			assertEquals("template " + code, shown.length, cells.size());
			for (int i = 0; i < shown.length; i++) {
				assertShowsAndOpens(t, cells.get(i), shown[i]);
			}

			// Back must be handled by the template, must show the exit dialog, and must leave the
			// activity running.
			assertTrue(t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(exit.isShowing());
			assertEquals(t.getString(R.string.exithint), shadowOf(exit).getTitle().toString());
			assertEquals(t.getString(R.string.exitsafe), shadowOf(exit).getMessage().toString());
			assertFalse(t.isFinishing());
		}
	}

	/** A re-created home screen (e.g. after rotation) shows its modules again: templates 1, 5 and 7. */
	@Test
	public void recreatedTemplatesShowTheirModulesAgain() throws Exception {
		ActivityController<?> controller = open(Template1Activity.class, 1, 9);
		// recreate() replaces the activity instance, so the cells are looked up again on
		// controller.get() rather than on the old instance.
		controller.recreate();
		List<View> cells = cells(controller.get(), 1);
		assertEquals(9, cells.size());
		assertShowsAndOpens(controller.get(), cells.get(8), 8);

		controller = open(Template5Activity.class, 5, 9);
		controller.recreate();
		cells = cells(controller.get(), 5);
		assertEquals(9, cells.size());
		assertShowsAndOpens(controller.get(), cells.get(8), 8);

		controller = open(Template7Activity.class, 7, 9);
		controller.recreate();
		cells = cells(controller.get(), 7);
		assertEquals(3, cells.size());
		assertShowsAndOpens(controller.get(), cells.get(2), 3);
		ViewGroup news = (ViewGroup) controller.get().findViewById(R.id.brilliantnews);
		assertEquals("新闻动态", ((TextView) news.getChildAt(1)).getText().toString());
	}

	/** A module of a type the app has no screen for opens nothing, from a grid and from the "more" list. */
	@Test
	public void unknownModuleTypeOpensNothing() throws Exception {
		// Module 8's map is shared with the list that open() installs, so the template built next
		// sees the changed type.
		loaded.get(8).put("type", "weather");
		Activity t = open(Template1Activity.class, 1, 9).get();
		tap(cells(t, 1).get(8));
		assertNull(shadowOf(t).getNextStartedActivity());

		t = open(Template7Activity.class, 7, 9).get();
		tap(((ViewGroup) t.findViewById(R.id.vtablerow)).getChildAt(3));
		Template7_MoreActivity m = launchNext(t, Template7_MoreActivity.class);
		tap(rows((AdapterView<?>) m.findViewById(R.id.vlist)).get(4));
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	/** Template 7: news header and list, three icons and "更多", whose list shows the rest and opens one. */
	@Test
	public void template7ShowsNewsAndItsMoreListOpensAModule() throws Exception {
		Template7Activity t = (Template7Activity) open(Template7Activity.class, 7, 9).get();
		ViewGroup news = (ViewGroup) t.findViewById(R.id.brilliantnews);
		assertEquals("新闻动态", ((TextView) news.getChildAt(1)).getText().toString());
		assertIcon("icon102", (ImageView) news.getChildAt(0));
		long now = SystemClock.uptimeMillis();
		// The news header gets a real down/up touch pair at (5, 5), 50 ms apart. The main looper
		// is then idled so that work the touch posts runs before the started activity is read.
		news.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		news.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent newsList = shadowOf(t).getNextStartedActivity();
		assertEquals(ModuleYActivity.class.getName(), newsList.getComponent().getClassName());
		assertEquals("102", newsList.getBundleExtra("moduleParam").getString("module_id"));
		List<View> rows = rows((AdapterView<?>) t.findViewById(R.id.vlist));
		// Template 7's vlist holds the two news items of module 102, not module cells.
		assertEquals(2, rows.size());
		assertEquals("公司新版网站上线", first(rows.get(0), TextView.class).getText().toString());
		tap(rows.get(1));
		Intent detail = shadowOf(t).getNextStartedActivity();
		assertEquals(ModuleYXActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("yx1022", detail.getBundleExtra("moduleParam").getString("module_id"));
		assertEquals("新闻动态", detail.getBundleExtra("moduleParam").getString("module_name"));

		View more = ((ViewGroup) t.findViewById(R.id.vtablerow)).getChildAt(3);
		assertEquals("更多", first(more, TextView.class).getText().toString());
		tap(more);
		Template7_MoreActivity m = launchNext(t, Template7_MoreActivity.class);
		assertEquals("更多", ((TextView) ((ViewGroup) m.findViewById(R.id.header)).getChildAt(0)).getText().toString());
		rows = rows((AdapterView<?>) m.findViewById(R.id.vlist));
		// Five rows remain: nine modules, minus the news module, minus the three icon modules.
		assertEquals(5, rows.size());
		for (int i = 0; i < 5; i++) {
			assertShowsAndOpens(m, rows.get(i), 4 + i);
		}

		// With only the news module (index 1 of loaded), the header still shows it and the table
		// row gets no children at all, not even "更多".
		Template7Activity alone = (Template7Activity) open(Template7Activity.class, 7, loaded.subList(1, 2)).get();
		assertEquals("新闻动态", ((TextView) ((ViewGroup) alone.findViewById(R.id.brilliantnews)).getChildAt(1)).getText()
				.toString());
		assertEquals(0, ((ViewGroup) alone.findViewById(R.id.vtablerow)).getChildCount());
	}

	private ActivityController<? extends Activity> open(Class<?> template, int code, int modules) {
		// Installs the first `modules` entries of loaded; 9 takes all of them.
		return open(template, code, loaded.subList(0, modules));
	}

	private ActivityController<? extends Activity> open(Class<?> template, int code, List<Map<String, Object>> modules) {
		// The template code is stored as a string in the templateInfo map before the activity is
		// built.
		NetGlobalInfo.newGetGlobalInfo().getTemplateInfo().put("code", String.valueOf(code));
		// The list is copied because subList gives a view backed by loaded.
		NetGlobalInfo.newGetGlobalInfo().setModuleList(new ArrayList<Map<String, Object>>(modules));
		@SuppressWarnings("unchecked")
		ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) template,
				new Intent(home).setClass(RuntimeEnvironment.getApplication(), template)).setup();
		// Runs whatever the setup steps posted to the main looper before the caller inspects
		// views.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** The views that show the modules: grid cells or list rows, the table row's cells, or the six tiles (7's list is news). */
	private static List<View> cells(Activity t, int code) throws InterruptedException {
		List<View> cells = new ArrayList<View>();
		// Templates 5 and 7 take at most three children of the table row; template 7's fourth
		// child, "更多", is left out by Math.min.
		if (code == 5 || code == 7) {
			ViewGroup row = (ViewGroup) t.findViewById(R.id.vtablerow);
			for (int i = 0; i < Math.min(3, row.getChildCount()); i++) {
				cells.add(row.getChildAt(i));
			}
		}
		if (code == 8) {
			for (int id : new int[] { R.id.rlay0, R.id.rlay1, R.id.rlay2, R.id.rlay3, R.id.rlay4 }) {
				cells.add(t.findViewById(id));
			}
			// The sixth tile is the first child of rlay5, not rlay5 itself.
			cells.add(((ViewGroup) t.findViewById(R.id.rlay5)).getChildAt(0));
		} else {
			List<View> rows = rows((AdapterView<?>) t.findViewById(code <= 3 ? R.id.vgrid : R.id.vlist));
			// Template 7's rows are still read, which waits for and lays out the list, but they
			// are news items, so they are not returned as cells.
			if (code != 7) {
				cells.addAll(rows);
			}
		}
		return cells;
	}

	/** The item views an adapter view shows once laid out (waiting up to ten seconds for its first rows). */
	private static List<View> rows(AdapterView<?> list) throws InterruptedException {
		await(() -> list.getCount() > 0);
		// An adapter view creates item views only while it is laid out, and only for items that
		// fit. The fixed 320 by 2000 size decides how many rows become children.
		list.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 2000);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	/** The cell shows module k's name and served icon, and a tap on it opens k's screen with its id, type and name. */
	private void assertShowsAndOpens(Activity from, View cell, int k) {
		// For example, k = 3 gives id "104".
		String id = "10" + (k + 1);
		assertEquals(NAMES[k], first(cell, TextView.class).getText().toString());
		assertIcon("icon" + id, first(cell, ImageView.class));
		tap(cell);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(OPENS[k].getName(), next.getComponent().getClassName());
		Bundle param = next.getBundleExtra("moduleParam");
		assertEquals(id, param.getString("module_id"));
		// The type is read from loaded, so a type changed in a module map is what the bundle must
		// carry.
		assertEquals(loaded.get(k).get("type"), param.getString("module_type"));
		assertEquals(NAMES[k], param.getString("module_name"));
	}

	private void assertIcon(String imageId, ImageView view) {
		// The PNG is read from the same /contentserver/ classpath folder the server serves from.
		// Only the top-left pixel of the two bitmaps is compared.
		Bitmap served = BitmapFactory.decodeStream(getClass().getResourceAsStream("/contentserver/" + imageId + ".png"));
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(served.getPixel(0, 0), shown.getPixel(0, 0));
	}

	private static void tap(View cell) {
		// Item views inside an AdapterView are tapped through performItemClick so the list's
		// item-click listener runs. The position is passed as both position and id.
		if (cell.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) cell.getParent();
			int position = list.getPositionForView(cell);
			list.performItemClick(cell, position, position);
		} else {
			cell.performClick();
		}
	}

	/**
	 * The search is depth-first, and the view itself is checked before its children. It returns
	 * the first match in child order, or null when nothing matches.
	 */
	private static <V extends View> V first(View view, Class<V> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			V found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
