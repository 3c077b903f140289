/*
 * Checks the two fields on the device, then calls APIManager.Login and acts on the reply. The
 * Views holder is filled from the window by GetViewUtils, and the login listener reads its fields
 * when clicked.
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
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.LoginData;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

/**
 * Login by cell phone and password. A successful login is stored through UserHelper and answered
 * with RESULT_OK, which the screen that asked for the login waits for. A refused login shows the
 * server's message and stays.
 */
public class LoginActivity extends BaseActivity {

	protected Views v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initUI();
	}

	protected void initUI() {
		Header header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
		header.setViewMode(Header.LOGIN_MODE);
		// Going back finishes without setting a result, so the caller receives RESULT_CANCELED.
		header.AddEventListener("header_btn_back_click", onHeaderBtnBackClick);

		v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
		v.btnLogin.setOnClickListener(onBtnLoginClick);
	}

	protected View.OnClickListener onBtnLoginClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The phone number is trimmed but the password is not, so spaces count as part of the
			// password.
			String phone = v.etPhone.getText().toString().trim();
			String password = v.etPassword.getText().toString();
			// The phone number is checked before the password, so only the first missing field is
			// reported.
			if (TextUtils.isEmpty(phone)) {
				showToast("请输入手机号");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				showToast("请输入密码");
				return;
			}
			APIManager apiManager = getAPIManager("login_complete", new ICallBack<APIManagerEvent<APIResult<LoginData>>>() {

				@Override
				public void CallBackFunction(APIManagerEvent<APIResult<LoginData>> event) {
					// result 0: phone and password don't match; the server's message says so
					if (event.data.getResult() != 1) {
						showToast(event.data.getMsg());
						return;
					}
					// The login is stored before finishing, so the caller already finds the user
					// logged in when RESULT_OK arrives.
					UserHelper.login(event.data.getData());
					setResult(RESULT_OK);
					finish();
				}
			});
			apiManager.Login(phone, password);
		}
	};

	protected ICallBack onHeaderBtnBackClick = new ICallBack() {

		@Override
		public void CallBackFunction(Object event) {
			finish();
		}
	};

	public class Views {
		protected EditText etPhone;

		protected EditText etPassword;

		protected Button btnLogin;
	}
}
