/*
 * The base for payment screens. It keeps one row's radio button checked by hand, because each row
 * and its button share one listener that checks only that button. gotoPayPage starts the payment
 * page for a result that the subclass reads back in onActivityResult.
 */
package com.zentalor.qiming.activity.master;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zentalor.qiming.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A screen with a single choice of payment type. Subclasses put each row with its radio button in
 * mapMoenyType, then call initRadioButtons; the chosen row's place in the map, counted from 1,
 * becomes moneyPurchaseType. gotoPayPage hands a charge from the server to the payment page.
 */
public class RadioBtnOrderActivity extends BaseActivity {

	/**
	 * A LinkedHashMap keeps the order of put, which is what gives each row its number.
	 * RechargeActivity puts the Taobao row first and the Weixin row second, so they become 1 and
	 * 2.
	 */
	protected Map<LinearLayout, RadioButton> mapMoenyType = new LinkedHashMap<LinearLayout, RadioButton>();
	/** -1 until a row is chosen */
	protected int moneyPurchaseType = -1;

	protected void initRadioButtons() {
		int type = 0;
		for (final Map.Entry<LinearLayout, RadioButton> entry : mapMoenyType.entrySet()) {
			// Each listener captures its own number; the first entry gets 1 and the second gets 2.
			final int purchaseType = ++type;
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (RadioButton rb : mapMoenyType.values()) {
						// Clicking either the row or its button checks that button and unchecks
						// all the others.
						rb.setChecked(rb == entry.getValue());
					}
					moneyPurchaseType = purchaseType;
				}
			};
			entry.getKey().setOnClickListener(listener);
			entry.getValue().setOnClickListener(listener);
		}
	}

	protected void gotoPayPage(String data) {
		Intent intent = new Intent();
		String packageName = this.getPackageName();
		// The charge string from the server is handed to this app's own WXPayEntryActivity. Its
		// outcome returns with request code 10007.
		intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
		intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
		startActivityForResult(intent, 10007);
	}
}
