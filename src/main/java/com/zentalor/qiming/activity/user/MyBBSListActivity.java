/*
 * Fills the base list screen's container with a BBSListFragment whose "MyBBSList" argument is set
 * true, replacing any fragment already there.
 */
package com.zentalor.qiming.activity.user;

import android.os.Bundle;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.fragment.BBSListFragment;
import com.zentalor.qiming.base.BaseListActivity;

public class MyBBSListActivity extends BaseListActivity {

	@Override
	protected void initFragment() {
		BBSListFragment bbsfragment = new BBSListFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("MyBBSList", true);// 我的帖子
		bbsfragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.llFragmentContainer, bbsfragment).commit();

	}

}
