/*
 * Shows a shared order's detail on the MasterSayDetail screen. It copies the order's doid into the
 * extra that screen reads, then swaps in the shared-order versions of the detail and like
 * requests.
 */
package com.zentalor.qiming.activity.user;

import android.os.Bundle;

import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.helper.UserHelper;

/**
 * 晒单详情: one shared order, opened from the home list with the "doid" extra. Page, layout,
 * header mode (1000) and binding are MasterSayDetail's; only the detail and like requests differ.
 */
public class ShaidanDetailsActivity extends MasterSayDetail {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// MasterSayDetail takes the page's id from "MasterSID".
		getIntent().putExtra("MasterSID", getIntent().getStringExtra("doid"));
		// The extra is copied before super.onCreate, so it is already there whenever the parent
		// reads it.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void requestDetails(APIManager api, String doid) {
		api.shaidanDetails(doid);
	}

	@Override
	protected void requestLike(APIManager api, String doid) {
		// uid and token are passed in directly, so fields() keeps them as given and adds neither.
		api.shaidanDetailLike(UserHelper.getUserInfo().getUID(), UserHelper.getToken(), doid);
	}
}
