/*
 * Reuses SendBBSActivity's header, text, picture and send flow with its own layout and an added
 * title field, and sends the post through APIManager.SendMasterSay.
 */
package com.zentalor.qiming.activity.user;

import android.widget.EditText;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.collection.SendBBSActivity;
import com.zentalor.qiming.api.APIManager;

/**
 * A master's new "master says" post: a title, the text and pictures. RESULT_OK once the server
 * has taken it, as SendBBSActivity does.
 */
public class MasterSay extends SendBBSActivity {

	private EditText etTitle;

	@Override
	protected void initAll() {
		setContentView(R.layout.activity_master_say);
		initUI();
	}

	@Override
	protected void initUI() {
		// Only initCommon runs, so the type, sex and person fields of SendBBSActivity are never
		// looked up; the overridden send doesn't read them.
		initCommon();
		etTitle = (EditText) findViewById(R.id.etTitle);
	}

	@Override
	protected void send() {
		APIManager apiManager = getAPIManager("send_master_say_complete", onSendComplete);
		apiManager.SendMasterSay(etTitle.getText().toString(), etContent.getText().toString(), pics);
	}
}
