/*
 * Shows the post-detail layout and puts a BBSDetailFragment into its fragment container. initAll
 * sets the layout before initUI, so llFragmentContainer and the reply bar exist when the base
 * set-up reaches initFragment and the fragment goes looking for them.
 */
package com.zentalor.qiming.activity.collection;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.fragment.BBSDetailFragment;
import com.zentalor.qiming.base.BaseListActivity;

/**
 * One post with its replies, keyed by the "bid" extra. The reply bar (editInput, btnSubmit, ivPic)
 * is part of this window; BBSDetailFragment looks it up there.
 */
public class BBSDetailActivity extends BaseListActivity {

	@Override
	protected void initAll() {
		setContentView(R.layout.activity_bbs_detail);
		initUI();
	}

	@Override
	protected void initFragment() {
		BBSDetailFragment fragment = new BBSDetailFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.llFragmentContainer, fragment).commit();
	}

}
