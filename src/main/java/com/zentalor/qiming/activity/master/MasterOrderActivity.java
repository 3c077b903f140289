/*
 * Checks six text fields and places an order through APIManager.AddOrder for the muid and dpid
 * taken from the intent. The Views holder is filled from the window by
 * GetViewUtils.CreateViewByHolder, and the submit listener reads its fields when clicked. The
 * server's OrderResult is handed to PayOrderActivity as the "orderResult" extra.
 */
package com.zentalor.qiming.activity.master;

import android.content.Intent;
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
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.OrderResult;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

/**
 * The order form for one product ("dpid") of one master ("muid"). A placed order goes on to
 * PayOrderActivity, and this screen ends with RESULT_OK so the master's page closes too.
 */
public class MasterOrderActivity extends BaseActivity {

	protected Views v;
	protected String muid, dpid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master_order);
		// Both extras are read before initUI, and the submit listener sends them exactly as they
		// came.
		muid = getIntent().getStringExtra("muid");
		dpid = getIntent().getStringExtra("dpid");
		initUI();
	}

	protected void initUI() {
		Header mheader = new Header((RelativeLayout) findViewById(R.id.headerContainer));
		mheader.setViewMode(Header.DEAL_ORDER_MODE);
		mheader.AddEventListener("header_btn_back_click", onHeaderBtnBackClick);

		// v must be filled here, before any click, because the submit listener reads every field
		// through it.
		v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
		v.btnSubmit.setOnClickListener(onBtnSubmitClick);
	}

	protected View.OnClickListener onBtnSubmitClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Every field is trimmed, so a field holding only spaces counts as empty.
			String name = v.editName.getText().toString().trim();
			String birthday = v.editBirthday.getText().toString().trim();
			String birthAddress = v.editBirthAddress.getText().toString().trim();
			String nowAddress = v.editNowAddress.getText().toString().trim();
			String industry = v.editIndustry.getText().toString().trim();
			String content = v.editContent.getText().toString().trim();
			// All six fields are required; a single empty one stops the request with one toast.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birthday) || TextUtils.isEmpty(birthAddress)
					|| TextUtils.isEmpty(nowAddress) || TextUtils.isEmpty(industry) || TextUtils.isEmpty(content)) {
				showToast("请填写完整的订单信息");
				return;
			}
			APIManager apiManager = getAPIManager("add_order_complete",
					new ICallBack<APIManagerEvent<APIResult<OrderResult>>>() {

						@Override
						public void CallBackFunction(APIManagerEvent<APIResult<OrderResult>> event) {
							// The payment page is started before this screen finishes, and
							// RESULT_OK tells the caller to close as well, so the user lands on
							// the payment page.
							Intent intent = new Intent(MasterOrderActivity.this, PayOrderActivity.class);
							intent.putExtra("orderResult", event.data.getData());
							startActivity(intent);
							setResult(RESULT_OK);
							finish();
						}
					});
			apiManager.AddOrder(muid, dpid, name, birthday, birthAddress, nowAddress, industry, content);
		}
	};

	protected ICallBack onHeaderBtnBackClick = new ICallBack() {

		@Override
		public void CallBackFunction(Object event) {
			finish();
		}
	};

	/**
	 * A holder of the form's views; CreateViewByHolder creates it and fills its fields.
	 */
	public class Views {
		protected EditText editName;
		protected EditText editBirthday;
		protected EditText editBirthAddress;
		protected EditText editNowAddress;
		protected EditText editIndustry;
		protected EditText editContent;
		protected Button btnSubmit;
	}
}
