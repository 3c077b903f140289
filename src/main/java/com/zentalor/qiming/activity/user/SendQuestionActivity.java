/*
 * Takes a question that is not blank and sends it with orderNum through APIManager.SendQuestion.
 * On the reply it brings ChatHistoryActivity back to the top for the same order, passed as "doid".
 * The Views holder is filled from the window by GetViewUtils.
 */
package com.zentalor.qiming.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.master.ChatHistoryActivity;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.Header;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

/**
 * Sends a follow-up question (or a master's reply) on the order in "orderNum", then returns to the
 * order's ChatHistoryActivity, whose onNewIntent reloads the history.
 */
public class SendQuestionActivity extends BaseActivity {

	protected Views v;
	protected String orderNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_question);
		// orderNum serves both as the order in the request and as the "doid" of the return intent.
		orderNum = getIntent().getStringExtra("orderNum");
		initUI();
	}

	protected void initUI() {
		Header mheader = new Header((RelativeLayout) findViewById(R.id.headerContainer));
		mheader.setViewMode(Header.QUESTION_MODE);
		mheader.AddEventListener("header_btn_back_click", onHeaderBtnBackClick);

		v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
		v.btnSubmit.setOnClickListener(onBtnSubmitClick);
	}

	protected View.OnClickListener onBtnSubmitClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			String content = v.editContent.getText().toString().trim();
			// The text is trimmed, so a question of only spaces is refused.
			if (TextUtils.isEmpty(content)) {
				showToast("请输入问题内容");
				return;
			}
			APIManager apiManager = getAPIManager("send_question_complete", new ICallBack<Object>() {

				@Override
				public void CallBackFunction(Object event) {
					Intent intent = new Intent(SendQuestionActivity.this, ChatHistoryActivity.class);
					intent.putExtra("doid", orderNum);
					// CLEAR_TOP removes whatever sits above an existing ChatHistoryActivity, and
					// SINGLE_TOP hands this intent to that instance through onNewIntent instead of
					// stacking a second history screen.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					// finish also closes this screen when no history screen was in the stack and a
					// new one has just been started.
					finish();
				}
			});
			apiManager.SendQuestion(orderNum, content);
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
