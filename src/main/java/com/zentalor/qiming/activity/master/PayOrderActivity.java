/*
 * Lets the user pick a payment channel for one order and pay it. The OrderResult from the intent
 * supplies the order id, amount and balance. initUI registers four row/radio pairs in the
 * inherited mapMoenyType before calling initRadioButtons, and the submit handler reads the
 * inherited moneyPurchaseType. Balance payment calls the server directly, while Alipay and WeChat
 * first request pay info, which is handed to gotoPayPage, and onActivityResult reads the outcome
 * for request code 10007. Both success paths end in paySuccessFinish.
 */
package com.zentalor.qiming.activity.master;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.user.MyOrderActivity;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.OrderResult;
import com.zentalor.qiming.model.PayRequestInfo;
import com.zentalor.qiming.util.Util;
import com.google.gson.Gson;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

public class PayOrderActivity extends RadioBtnOrderActivity{

	protected Views v;
	protected OrderResult orderResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order);
		orderResult=(OrderResult) getIntent().getSerializableExtra("orderResult");
		
		initUI();
	}
	
	protected void initUI(){
		final Header mheader = new Header((RelativeLayout)findViewById(R.id.headerContainer));
		mheader.setViewMode(Header.PAY_ORDER);
		mheader.AddEventListener("header_btn_back_click", onHeaderBtnBackClick);
		
		// Each payment row is paired with its radio button, and all four pairs are in place before
		// initRadioButtons is called.
		mapMoenyType.put((LinearLayout)findViewById(R.id.llTaobao), (RadioButton)findViewById(R.id.rbTaobao));
		mapMoenyType.put((LinearLayout)findViewById(R.id.llWeixin), (RadioButton)findViewById(R.id.rbWeixin));
		mapMoenyType.put((LinearLayout)findViewById(R.id.llBank), (RadioButton)findViewById(R.id.rbBank));
		mapMoenyType.put((LinearLayout)findViewById(R.id.llBalance), (RadioButton)findViewById(R.id.rbBalance));
		initRadioButtons();
		
		v=(Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
		Util.SetRoundCornerBitmap(UserHelper.getUserInfo().getPhotoURL(), v.ivHead);
		v.tvOrderNum.setText(orderResult.getDOID());
		// Amount and balance are shown cut to whole yuan by the int cast, so 19.9 displays as
		// "19元".
		v.tvMoney.setText((int)orderResult.getAmount()+"元");
		v.tvBalance.setText((int)orderResult.getBalance()+"元");
		
		v.btnSubmit.setOnClickListener(onBtnSubmitClick);
	}
	
	protected View.OnClickListener onBtnSubmitClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// 按所选支付方式付款
			switch (moneyPurchaseType) {
			case -1:
				showToast("请选择支付方式");
				break;
			case 1:
				getPayResult("alipay");
				break;
			case 2:
				getPayResult("wx");
				break;
			case 4:
				payWithBalance();
				break;
			default:
				break;
			}
		}
	};
	
	protected void payWithBalance(){
		// Compares against the balance captured on the order screen, and calls the server only
		// when the balance covers the amount; for example, a balance of 30 against an amount of 50
		// only shows the toast.
		if(orderResult.getBalance()<orderResult.getAmount()){
			showToast("余额不足,请充值后支付或使用其他支付方式");
		}else{
			APIManager apiManager=getAPIManager("pay_balance_complete", new ICallBack<APIManagerEvent<APIResult>>() {
				
				@Override
				public void CallBackFunction(APIManagerEvent<APIResult> event) {
					paySuccessFinish();
				}
			});
			apiManager.OrderBalancePay(orderResult.getDOID());
		}
	}
	
	protected void getPayResult(String type){
		APIManager apiManager=getAPIManager("get_pay_info", new ICallBack<APIManagerEvent<String>>() {
			
			@Override
			public void CallBackFunction(APIManagerEvent<String> event) {
				gotoPayPage(event.data);
			}
		});
		// 金额以分为单位
		PayRequestInfo payRequestInfo=new PayRequestInfo(type, ""+Math.round(orderResult.getAmount()*100.0F),
				orderResult.getDOID(), "DD", UserHelper.getUserInfo().getUID(), UserHelper.getToken());
		// The amount is sent in fen as a rounded string, so 19.99 becomes 1998.9999 as a float and
		// rounds to "1999". The request object is serialized to JSON with Gson.
		apiManager.GetPayInfo(new Gson().toJson(payRequestInfo));
	}
	
	protected ICallBack onHeaderBtnBackClick=new ICallBack() {
		
		@Override
		public void CallBackFunction(Object event) {
			finish();
		}
	};
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode) {
	        case 10007:
	            if (resultCode == RESULT_OK) {
	                // A "pay_result" of "success" finishes through paySuccessFinish; any other
	                // string is shown as the toast text.
	                String result = data.getExtras().getString("pay_result");
	                // 处理返回值
	                if("success".equals(result)){
	                	paySuccessFinish();
	                }else{
	                	showToast(result);
	                }
	               
	            } else if (resultCode == RESULT_CANCELED) {
	            	showToast("用户取消支付");
	            } else if (resultCode == 2) {
	                showToast("An invalid Credential was submitted.");
	            }
	            break;
	    }
	}
	
	/**
	 * The dialog's OK button opens the order list, sets RESULT_OK for the caller, then finishes;
	 * OrderDetailActivity reads that result under request code 20000.
	 */
	protected void paySuccessFinish(){
		AlertDialog.Builder builder = new AlertDialog.Builder(PayOrderActivity.this)
		.setTitle("提示")
		.setMessage("支付成功");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(PayOrderActivity.this, 
						MyOrderActivity.class);
				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			}
		});
		builder.create().show();
	}
	
	/**
	 * GetViewUtils.CreateViewByHolder fills these fields in initUI, before the order values are
	 * written to them.
	 */
	public class Views{
		// 头像
		protected ImageView ivHead;

		// 订单信息
		protected TextView tvOrderNum;

		// 支付金额
		protected TextView tvMoney;

		// 余额
		protected TextView tvBalance;

		// 提交按钮
		protected Button btnSubmit;
	}
}
