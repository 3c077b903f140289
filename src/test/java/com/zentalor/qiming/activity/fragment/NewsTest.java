/*
 * Runs the news tab and article screens against the backend and checks what reaches the list, the
 * next intent and the reply views. The list always carries two header rows, so its count is the
 * article count plus two, and the first article sits at position 2. Opening an article is checked
 * in two steps. The list click yields an intent, and that intent then builds
 * ArticleDetailActivity, whose title and reply button fill in once its load returns.
 */
package com.zentalor.qiming.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.user.ArticleDetailActivity;
import com.zentalor.qiming.activity.user.NewsCommentActivity;
import com.zentalor.qiming.base.BaseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Reply;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends BackendTestBase {

	/** The news tab as the main screen hosts it: the fragment under a shared header. */
	public static class NewsHost extends BaseListActivity {
		@Override
		protected void initFragment() {
			// replace leaves exactly one news fragment in the container.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.llFragmentContainer, new NewsIndexListFragment()).commit();
		}
	}

	/** The title shown in row i of the list (its two headers included). */
	public static String rowText(ListView list, int i, int id) {
		// A null convertView makes the adapter inflate a fresh row, so the text comes from the
		// item data and not from a recycled view. Positions include the two headers.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void switchCategoryThenOpenArticle() throws Exception {
		NewsHost host = Robolectric.buildActivity(NewsHost.class).setup().visible().get();
		final ListView list = (ListView) host.findViewById(R.id.listView);
		final LinearLayout tabs = (LinearLayout) host.findViewById(R.id.add_news_scroll_linearlayout);
		// category 1 holds articles 1 and 2 (two list headers come first)
		await(() -> tabs.getChildCount() == 2 && list.getAdapter().getCount() == 4);
		assertEquals("易学知识", ((TextView) tabs.getChildAt(0)).getText().toString());

		tabs.getChildAt(1).performClick();
		// The second category holds one article, so the count drops from 4 to 3.
		await(() -> list.getAdapter().getCount() == 3);
		assertTrue(tabs.getChildAt(1).isSelected());
		assertEquals("客厅风水要点", rowText(list, 2, R.id.tvTitle));

		// Position 2 is the first article below the two headers. A null view is accepted for this
		// call.
		list.performItemClick(null, 2, 0);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://photos.example/news/3.png", next.getStringExtra("thumb"));

		final ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, next).setup().get();
		final TextView title = (TextView) article.findViewById(R.id.tvTitle);
		await(() -> title.getText().length() > 0);
		assertEquals("客厅风水要点", title.getText().toString());
		// The reply button shows the article's reply count followed by a fixed suffix; this
		// article has one reply.
		assertEquals("1回复", ((Button) article.findViewById(R.id.btnRight)).getText().toString());
	}

	@Test
	public void categoryWithNoDataLeavesTheListEmpty() throws Exception {
		// Every category load answers ok with no data, so the fragment must handle a null body.
		server.on("get_news_list_by_ntid", r -> Reply.ok(null));
		NewsHost host = Robolectric.buildActivity(NewsHost.class).setup().get();
		final LinearLayout tabs = (LinearLayout) host.findViewById(R.id.add_news_scroll_linearlayout);
		// The tabs still come from the backend. The wait also requires the loading dialog to be
		// dismissed, which shows the empty answer was fully handled.
		await(() -> tabs.getChildCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
		// Only the two header rows remain.
		assertEquals(2, ((ListView) host.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void articleRepliesButtonShowsItsComments() throws Exception {
		Intent i = new Intent().putExtra("nid", "1");
		final ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, i).setup().get();
		final Button replies = (Button) article.findViewById(R.id.btnRight);
		// Article 1 has two replies, and the button shows them once its load returns.
		await(() -> replies.getText().toString().equals("2回复"));

		replies.performClick();
		Intent next = shadowOf(article).getNextStartedActivity();
		assertEquals(NewsCommentActivity.class.getName(), next.getComponent().getClassName());
		NewsCommentActivity comments = Robolectric.buildActivity(NewsCommentActivity.class, next).setup().get();
		final ListView list = (ListView) comments.findViewById(R.id.listView);
		final TextView count = (TextView) comments.findViewById(R.id.tvCommentCount);
		await(() -> list.getAdapter().getCount() == 2);
		// The count header agrees with the two rows the adapter holds.
		assertEquals("共(2)条", count.getText().toString());
		// newest first
		assertEquals("学习了", rowText(list, 0, R.id.tvContent));
	}
}
