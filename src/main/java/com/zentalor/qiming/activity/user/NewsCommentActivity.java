/*
 * Puts a NewsCommentListFragment into the list container and passes it the count view, which lives
 * in this activity's layout.
 */
package com.zentalor.qiming.activity.user;

import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.fragment.NewsCommentListFragment;
import com.zentalor.qiming.base.BaseListActivity;

/**
 * The comments of one article, keyed by the "nid" extra that NewsCommentListFragment reads.
 */
public class NewsCommentActivity extends BaseListActivity {
	protected TextView tvCommentCount;

	@Override
	protected void initAll() {
		setContentView(R.layout.activity_news_comment);
		initUI();
	}

	@Override
	protected void initUI() {
		// Must be assigned before initFragment runs, since that hands this view to the fragment.
		tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
		super.initUI();
	}

	@Override
	protected void initFragment() {
		NewsCommentListFragment fragment = new NewsCommentListFragment();
		// The view is handed over before the commit, so the fragment has it by the time its first
		// reply arrives.
		fragment.setTvCommentCount(tvCommentCount);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.llFragmentContainer, fragment).commit();
	}

}
