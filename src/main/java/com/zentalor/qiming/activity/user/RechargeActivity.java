/*
 * Takes an amount and a payment type, asks the server for a charge through APIManager.GetPayInfo
 * and hands that charge to gotoPayPage. The two rows are put into mapMoenyType in order, so
 * moneyPurchaseType 1 is the Taobao row, sent as "alipay", and 2 is the Weixin row, sent as "wx".
 * The outcome comes back to onActivityResult under request code 10007.
 */
package com.zentalor.qiming.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.master.RadioBtnOrderActivity;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.PayRequestInfo;

import org.firefox.event.ICallBack;

/**
 * Tops up the balance by Alipay or WeChat, through the same payment page as an order. Only a
 * payment reported as "success" finishes with RESULT_OK, on which the mine page fetches the
 * balance again.
 */
public class RechargeActivity extends RadioBtnOrderActivity {

	protected EditText etMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initUI();
	}

	protected void initUI() {
		Header header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
		header.setViewMode(Header.RECHARGE_MODE);
		header.AddEventListener("header_btn_back_click", new ICallBack() {
			@Override
			public void CallBackFunction(Object o) {
				finish();
			}
		});
		// The order of these two puts decides the numbers 1 and 2 that onBtnSubmitClick maps to a
		// payment channel.
		mapMoenyType.put((LinearLayout) findViewById(R.id.llTaobao), (RadioButton) findViewById(R.id.rbTaobao));
		mapMoenyType.put((LinearLayout) findViewById(R.id.llWeixin), (RadioButton) findViewById(R.id.rbWeixin));
		initRadioButtons();
		etMoney = (EditText) findViewById(R.id.etMoney);
		findViewById(R.id.btnSubmit).setOnClickListener(onBtnSubmitClick);
	}

	protected View.OnClickListener onBtnSubmitClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String money = etMoney.getText().toString().trim();
			// The amount is parsed only when the field is not empty; "0" and "-5" are refused like
			// an empty field.
			if (TextUtils.isEmpty(money) || Double.parseDouble(money) <= 0) {
				showToast("请输入充值金额");
			} else if (moneyPurchaseType == -1) {
				showToast("请选择支付方式");
			} else {
				// The amount is checked before the payment type, so only the first problem is
				// shown.
				getPayResult(moneyPurchaseType == 1 ? "alipay" : "wx", money);
			}
		}
	};

	protected void getPayResult(String type, String money) {
		APIManager apiManager = getAPIManager("get_pay_info", new ICallBack<APIManagerEvent<String>>() {
			@Override
			public void CallBackFunction(APIManagerEvent<String> event) {
				gotoPayPage(event.data);
			}
		});
		// 金额以分为单位; a recharge has no order, its type is "CZ"
		PayRequestInfo payRequestInfo = new PayRequestInfo(type, "" + Math.round(Double.parseDouble(money) * 100),
				"", "CZ", UserHelper.getUserInfo().getUID(), UserHelper.getToken());
		// The request is sent as one JSON string built from PayRequestInfo with Gson.
		apiManager.GetPayInfo(new Gson().toJson(payRequestInfo));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10007) {
			// Success needs both RESULT_OK and a "pay_result" of "success"; RESULT_OK with any
			// other pay_result falls through to the last toast.
			if (resultCode == RESULT_OK && "success".equals(data.getExtras().getString("pay_result"))) {
				showToast("充值成功");
				setResult(RESULT_OK);
				finish();
			} else if (resultCode == RESULT_CANCELED) {
				showToast("用户取消支付");
			} else {
				showToast("充值未完成");
			}
		}
	}
}
