/*
 * Tests the forum post screen against the local backend, logged in as the post's author. The post
 * is the ListView's header and the replies follow it, so reply row i is list child i + 1. setUp
 * waits for the seeded reply before each test. Tests type into editInput and tap btnSubmit, then
 * wait for the list to reach the expected size and check rows, toasts and the rows stored on the
 * server.
 */
package com.zentalor.qiming.activity.collection;

import static com.zentalor.qiming.activity.fragment.NewsTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Reply;

@RunWith(RobolectricTestRunner.class)
public class BBSDetailActivityTest extends BackendTestBase {

	private BBSDetailActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		// the author of post 1, which has one reply (by a master) and no best answer yet
		login("1001", 1);
		activity = Robolectric.buildActivity(BBSDetailActivity.class, new Intent().putExtra("bid", "1"))
				.setup().visible().get();
		list = (ListView) activity.findViewById(R.id.listView);
		awaitReplies(1);
	}

	private void awaitReplies(final int n) throws InterruptedException {
		// the post itself is the list's header row
		await(() -> list.getAdapter().getCount() == n + 1);
		// The extra half second lets rows be laid out after the adapter changes, which reply()
		// depends on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** A view of the reply row i as shown. */
	private View reply(int i, int id) {
		// getChildAt counts on-screen rows, so this works only while the header and the wanted row
		// are visible with the list scrolled to the top.
		return list.getChildAt(i + 1).findViewById(id);
	}

	private void send(String text) {
		((EditText) activity.findViewById(R.id.editInput)).setText(text);
		activity.findViewById(R.id.btnSubmit).performClick();
	}

	@Test
	public void replyReplyToAReplyUpVoteAndBestAnswer() throws Exception {
		TextView content = (TextView) activity.findViewById(R.id.tvContent);
		// The post body holds exactly one clickable span.
		assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class).length);

		// Tapping a reply's reply button makes the next text an answer to that reply, prefixed
		// with its author's name.
		reply(0, R.id.tvReplyBtn).performClick();
		send("下半年几月转好?");
		awaitReplies(2);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals("回复@玄机子：下半年几月转好?", rowText(list, 2, R.id.tvContent));

		// the next text answers the post again
		send("谢谢大师");
		// Only one text goes to the chosen reply; this one answers the post.
		awaitReplies(3);
		assertEquals("谢谢大师", rowText(list, 3, R.id.tvContent));

		// a reload empties the list until the post comes back
		reply(0, R.id.tvUp).performClick();
		// Waiting for a count of 4 again after the up-vote makes sure the reload is complete
		// before the vote text is read.
		await(() -> list.getAdapter().getCount() == 4 && "赞 1".equals(rowText(list, 1, R.id.tvUp)));

		// Marking the first reply as best answer reloads the list; the wait checks a freshly built
		// row view.
		reply(0, R.id.tvSetAnswer).performClick();
		await(() -> list.getAdapter().getCount() == 4
				&& list.getAdapter().getView(1, null, list).findViewById(R.id.tvBest).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// once chosen, no reply offers to be chosen again
		assertEquals(View.GONE, reply(1, R.id.tvSetAnswer).getVisibility());
		// The server records the post's status as 3 once a best answer is chosen.
		assertEquals("3", server.store().find("bbs", "BID", "1").get("Status").getAsString());
	}

	@Test
	public void postWithoutInfoStillOpens() throws Exception {
		// The server answers with an empty info object instead of the post's data.
		server.on("get_bbs_info", r -> Reply.ok(new JsonObject()));
		BBSDetailActivity a = Robolectric.buildActivity(BBSDetailActivity.class, new Intent().putExtra("bid", "1")).setup().get();
		// The loading dialog closes once the reply is handled, and the content view is left empty.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", ((TextView) a.findViewById(R.id.tvContent)).getText().toString());
	}

	@Test
	public void emptyReplyIsRefused() {
		send("");
		// No request is sent: the store still holds only the seeded reply.
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().rows("bbsReplies", r -> "1".equals(r.get("BID").getAsString())).size() == 1);
	}

	@Test
	public void pictureFromTheGalleryIsSentAsAReply() throws Exception {
		// A 40×30 PNG written to the cache directory is what the gallery result points at.
		File pic = new File(activity.getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// the main tabs make this folder on every start
		new File(activity.getImageCacheDir()).mkdirs();
		// ivPic opens a chooser dialog, and btnSelectPic in it asks for content with
		// ACTION_GET_CONTENT.
		activity.findViewById(R.id.ivPic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSelectPic).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// The result carries a file Uri for the PNG, which the activity uploads and posts as a
		// reply.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));

		awaitReplies(2);
		assertEquals("图片发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("图片", rowText(list, 2, R.id.tvContent));
		assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.ivImg).getVisibility());
		String url = server.store().find("bbsReplies", "Content", "图片").get("ImagesURL").getAsString();
		// The stored image URL ends with the name of the processed upload, _tmp_result.jpg.
		assertTrue(url, url.endsWith("_tmp_result.jpg"));
	}
}
