/*
 * Puts a ScoreListFragment into llFragmentContainer when the base list activity asks for its
 * fragment. initAll is not overridden, so the layout comes from BaseListActivity.
 */
package com.zentalor.qiming.activity.user;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.fragment.ScoreListFragment;
import com.zentalor.qiming.base.BaseListActivity;

/**
 * Hosts the current user's score record inside the shared list container.
 */
public class ScoreListActivity extends BaseListActivity {

	@Override
	protected void initFragment() {
		ScoreListFragment scoreListFragment = new ScoreListFragment();
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.llFragmentContainer, scoreListFragment).commit();
	}

}
