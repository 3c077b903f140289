/*
 * Fills the head picture, nickname and phone from the Profile passed in the intent. On save it
 * sends the trimmed nickname through APIManager.EditNickName. Only the nickname can be edited
 * here; the picture and phone are shown as they came.
 */
package com.zentalor.qiming.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.Profile;
import com.zentalor.qiming.util.Util;

import org.firefox.event.ICallBack;

/**
 * Shows the "profile" handed over by the mine page (null when it has not loaded yet) and saves a
 * new nickname. A saved change finishes with RESULT_OK, so the mine page fetches the profile again.
 */
public class ProfileActiviy extends BaseActivity {

	protected Profile profile;
	protected ImageView ivHead;
	protected EditText etNickName;
	protected TextView tvCellPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		// The Profile arrives as a Serializable extra and is null when the extra is missing.
		profile = (Profile) getIntent().getSerializableExtra("profile");
		initUI();
	}

	protected void initUI() {
		Header header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
		header.setViewMode(Header.PROFILE_MODE);
		header.AddEventListener("header_btn_back_click", new ICallBack() {
			@Override
			public void CallBackFunction(Object o) {
				finish();
			}
		});
		ivHead = (ImageView) findViewById(R.id.ivHead);
		etNickName = (EditText) findViewById(R.id.etNickName);
		tvCellPhone = (TextView) findViewById(R.id.tvCellPhone);
		// Without a profile the three views keep whatever the layout gives them.
		if (profile != null) {
			// The stored photo path is turned into a full URL with Util.GetImageUrl and then shown
			// with rounded corners.
			Util.SetRoundCornerBitmap(Util.GetImageUrl(profile.getPhotoURL()), ivHead);
			etNickName.setText(profile.getNickName());
			tvCellPhone.setText(profile.getCellPhone());
		}
		findViewById(R.id.btnSave).setOnClickListener(onBtnSaveClick);
	}

	protected View.OnClickListener onBtnSaveClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String nickName = etNickName.getText().toString().trim();
			// A nickname of only spaces trims to empty and is refused.
			if (TextUtils.isEmpty(nickName)) {
				showToast("昵称不能为空");
				return;
			}
			APIManager apiManager = getAPIManager("edit_nickname_complete", new ICallBack<APIManagerEvent<APIResult>>() {
				@Override
				public void CallBackFunction(APIManagerEvent<APIResult> event) {
					// Every reply is handled the same way: the server's message is shown and the
					// screen ends with RESULT_OK.
					showToast(event.data.getMsg());
					setResult(RESULT_OK);
					finish();
				}
			});
			apiManager.EditNickName(nickName);
		}
	};
}
