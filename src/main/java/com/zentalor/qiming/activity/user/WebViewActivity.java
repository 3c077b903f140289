/*
 * Reuses the activity package's web screen, but gives it a plain header titled from the title
 * extra and loads the url extra, instead of choosing a page by type.
 */
package com.zentalor.qiming.activity.user;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentalor.qiming.R;
import com.zentalor.qiming.component.Header;

/**
 * The web screen for a page given by the extras "url" and "title" rather than by "pageType".
 */
public class WebViewActivity extends com.zentalor.qiming.activity.WebViewActivity {

	@Override
	protected void initUI() {
		Header header = new Header((RelativeLayout) this.findViewById(R.id.headerContainer));
		header.setViewMode(Header.WEB_ACTIVITY);
		header.setTitle(getIntent().getStringExtra("title"));
		header.AddEventListener("header_btn_back_click", onHeaderBtnBackClick);
		// This override does not call super.initUI, so it has to assign llRootView itself.
		llRootView = (LinearLayout) findViewById(R.id.llRootView);
	}

	@Override
	protected void loadContent() {
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
