/*
 * Requires a text that is not blank, sends it with the doid from the intent through
 * APIManager.ShareOrder, and on the reply shows a toast and finishes. It sets no result code.
 */
package com.zentalor.qiming.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zentalor.qiming.R;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.Header;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

/**
 * Shares a reviewed order ("doid") with a text. The shared order then shows in the home tab's
 * list, and the order reads as shared when its detail page reloads.
 */
public class ReleaseShaidan extends BaseActivity {

	protected Views v;
	protected String doid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_shaidan);
		// doid is read before initUI and sent unchanged with each share.
		doid = getIntent().getStringExtra("doid");
		initUI();
	}

	protected void initUI() {
		Header mheader = new Header((RelativeLayout) findViewById(R.id.headerContainer));
		mheader.setViewMode(Header.RELEASE_SHAIDAN);
		mheader.AddEventListener("header_btn_back_click", onHeaderBtnBackClick);

		v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
		v.btnSubmit.setOnClickListener(onBtnSubmitClick);
	}

	protected View.OnClickListener onBtnSubmitClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The text is trimmed, so a text of only spaces is refused.
			String content = v.editContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				showToast("请输入晒单内容");
				return;
			}
			APIManager apiManager = getAPIManager("share_order_complete", new ICallBack<Object>() {

				@Override
				public void CallBackFunction(Object event) {
					// Any reply counts as success; the event isn't examined.
					showToast("晒单成功");
					finish();
				}
			});
			apiManager.ShareOrder(doid, content);
		}
	};

	protected ICallBack onHeaderBtnBackClick = new ICallBack() {

		@Override
		public void CallBackFunction(Object event) {
			finish();
		}
	};

	public class Views {
		protected EditText editContent;
		protected Button btnSubmit;
	}
}
