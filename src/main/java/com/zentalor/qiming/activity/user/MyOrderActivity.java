/*
 * Fills the base list screen's fragment container with a MyOrderListFragment, created with no
 * arguments and swapped in by one replace transaction.
 */
package com.zentalor.qiming.activity.user;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.fragment.MyOrderListFragment;
import com.zentalor.qiming.base.BaseListActivity;

public class MyOrderActivity extends BaseListActivity {

	@Override
	protected void initFragment() {
		MyOrderListFragment MyOrderFragment = new MyOrderListFragment();
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.llFragmentContainer, MyOrderFragment).commit();
	}

}
