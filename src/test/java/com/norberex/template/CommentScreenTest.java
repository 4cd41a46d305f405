/*
 * Checks the comment screen opened from the home grid. It covers the loaded list, posting a
 * comment under a saved nickname, the reply screen of a listed comment, and the refusals for empty
 * text and a nickname over five characters. setUp waits until the list's adapter is set, because
 * the comments arrive in the background. The helpers drive the nickname dialog and the input box
 * through clicks, then run the main looper so posted work completes.
 */
package com.norberex.template;

import static com.norberex.template.ModuleScreensTest.assertNothingFetchedOnMainThread;
import static com.norberex.template.ModuleScreensTest.home;
import static com.norberex.template.ModuleScreensTest.row;
import static com.norberex.template.ModuleScreensTest.tap;
import static com.norberex.template.ModuleScreensTest.text;
import static com.norberex.template.ModuleScreensTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.norberex.AppTestBase;
import com.norberex.mobile_1467.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the comment list, posting with a nickname, the nickname dialog and a comment's reply screen. */
public class CommentScreenTest extends AppTestBase {

	private ModuleCommentActivity comments;
	private AdapterView<?> list;

	@Before
	public void openComments() throws Exception {
		startServer();
		// Grid position 7 is the comment module.
		comments = tap(home(), R.id.vgrid, 7, ModuleCommentActivity.class);
		list = comments.findViewById(R.id.vlist);
		await(() -> list.getAdapter() != null);
	}

	@Test
	public void listPostWithNicknameAndReply() throws Exception {
		assertEquals("在线留言", title(comments));
		assertEquals(2, list.getAdapter().getCount());
		// The expected values are comment text, nickname, reply count and time, in that order.
		assertComment(row(list, 0), "产品很好用！", "小王", "1", "05-01 10:20");

		saveNickname("阿明");
		// Saving a valid nickname dismisses the dialog.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		post("你好，请寄一份资料");
		// Waits for the reload after posting. The count goes from 2 to 3 and the new comment lands
		// at the top, which pushes the old second row to index 2.
		await(() -> list.getAdapter().getCount() != 2);
		assertEquals(3, list.getAdapter().getCount());
		assertNothingFetchedOnMainThread();
		View mine = row(list, 0);
		assertEquals("你好，请寄一份资料", text(mine, R.id.title));
		assertEquals("阿明", text(mine, R.id.nakename));
		// The time's exact value depends on when the test runs, so only its MM-dd HH:mm shape is
		// checked.
		assertTrue(text(mine, R.id.msgtime).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertComment(row(list, 2), "请问怎么联系销售？", "snake", "0", "05-02 14:05");

		// Tapping row 2 opens the reply screen for that comment, which shows the comment again at
		// its head.
		ModuleCommentReplyActivity reply = tap(comments, R.id.vlist, 2, ModuleCommentReplyActivity.class);
		assertEquals("回复", title(reply));
		assertComment(reply.findViewById(R.id.comment_one), "请问怎么联系销售？", "snake", "0", "05-02 14:05");
	}

	@Test
	public void emptyTextAndOverlongNicknameAreRefused() throws Exception {
		// Text that is only spaces counts as empty and is refused with a toast.
		post("   ");
		assertEquals("请输入您要发布评论", ShadowToast.getTextOfLatestToast());

		// Six characters exceed the limit of five, so a toast appears and the dialog stays open.
		// Five characters are then accepted and the dialog closes.
		AlertDialog dialog = saveNickname("六个字的昵称");
		assertEquals("昵称最多5个字", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.cnakename)).setText("五个字昵称");
		dialog.findViewById(R.id.csave).performClick();
		assertFalse(dialog.isShowing());
		post("好");
		// The success toast joins the nickname and the message.
		assertEquals("来自昵称五个字昵称的评论好", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens the dialog with the nickname editor button and saves the name. The dialog is returned
	 * so the caller can check whether it stayed open.
	 */
	private AlertDialog saveNickname(String name) {
		comments.findViewById(R.id.cnneditor).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.cnakename)).setText(name);
		dialog.findViewById(R.id.csave).performClick();
		return dialog;
	}

	private void post(String msg) {
		((EditText) comments.findViewById(R.id.cinput)).setText(msg);
		comments.findViewById(R.id.cbtn).performClick();
		// The click's work is posted, so the main looper has to idle before results are visible.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertComment(View row, String comment, String nickname, String replies, String time) {
		assertEquals(comment, text(row, R.id.title));
		assertEquals(nickname, text(row, R.id.nakename));
		assertEquals(replies, text(row, R.id.msgnum));
		assertEquals(time, text(row, R.id.msgtime));
	}
}
