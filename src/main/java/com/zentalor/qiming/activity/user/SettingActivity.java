/*
 * Builds the settings screen and wires every click handler in initUI. The back button only closes
 * the screen. Three rows each open the web screen with their own page type. The logout button
 * clears the session through UserHelper before closing.
 */
package com.zentalor.qiming.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.WebViewActivity;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.UserHelper;

import org.firefox.event.ICallBack;

/**
 * Settings: the service, reward-policy and about pages, and logout. Logging out finishes with
 * RESULT_OK, on which MainTabActivity shows the home tab.
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI runs, or every findViewById call there returns
		// null.
		setContentView(R.layout.activity_setting);
		initUI();
	}

	protected void initUI() {
		Header header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
		header.setViewMode(Header.SETTING_MODE);
		header.AddEventListener("header_btn_back_click", new ICallBack() {
			@Override
			public void CallBackFunction(Object o) {
				// Closing without calling setResult leaves the default RESULT_CANCELED, so only
				// the logout path reaches the caller as RESULT_OK.
				finish();
			}
		});
		setPageClick(R.id.llService, Header.SERVICE_MODE);
		setPageClick(R.id.llReward, Header.REWARD_MODE);
		setPageClick(R.id.llAboutUs, Header.ABOUT_US_MODE);
		findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserHelper.logout();
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	// The page type is also the web screen's header mode.
	protected void setPageClick(int id, final int pageType) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the activity package's WebViewActivity, which reads pageType. The
				// subclass of the same name in this package reads url and title instead.
				Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
				intent.putExtra("pageType", pageType);
				startActivity(intent);
			}
		});
	}
}
