/*
 * Hosts a CommentListFragment in the activity_comment layout. It hands the fragment the
 * comment-count TextView, so the fragment can write the count into it directly.
 */
package com.zentalor.qiming.activity.master;

import android.os.Bundle;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.fragment.CommentListFragment;
import com.zentalor.qiming.base.BaseListActivity;

public class CommentActivity extends BaseListActivity {
	protected TextView tvCommentCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initAll() {
		setContentView(R.layout.activity_comment);
		initUI();
	}

	@Override
	protected void initUI() {
		// initFragment passes this field to the fragment, so it must be looked up before
		// initFragment runs or the fragment receives null.
		tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
		super.initUI();
	}

	@Override
	protected void initFragment() {
		CommentListFragment fragment = new CommentListFragment();
		fragment.setTvCommentCount(tvCommentCount);
		getSupportFragmentManager().beginTransaction().replace(R.id.llFragmentContainer, fragment).commit();
	}

}
