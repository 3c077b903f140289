// Stand-in for the Ping++ payment SDK's PaymentActivity (not available), which the app reaches
// through the manifest alias ".wxapi.WXPayEntryActivity". There is no wallet app here: every charge
// is answered unpaid, unless a test's own call to payNextCharge() made the next one paid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the charge JSON from the extra "com.pingplusplus.android.PaymentActivity.CHARGE" and
 * answers at once: RESULT_OK with "pay_result" = "fail" (unpaid), or "success" once after
 * payNextCharge(). A missing or unreadable charge comes back with result code 2 (invalid extras).
 */
public class PaymentActivity extends Activity {

	private static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
	private static final int RESULT_EXTRAS_INVALID = 2;

	private static boolean payNext;

	/** For tests only: the next charge is answered as paid, as if the user had paid in the wallet. */
	public static void payNextCharge() {
		payNext = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String charge = getIntent().getStringExtra(EXTRA_CHARGE);
		boolean valid = charge != null;
		if (valid) {
			try {
				new JSONObject(charge);
			} catch (JSONException e) {
				valid = false;
			}
		}
		if (!valid) {
			setResult(RESULT_EXTRAS_INVALID);
			finish();
			return;
		}
		Intent data = new Intent();
		if (payNext) {
			payNext = false;
			data.putExtra("pay_result", "success");
		} else {
			// Only success or fail come back here, whereas the real SDK also reports cancel and
			// invalid.
			data.putExtra("pay_result", "fail");
			data.putExtra("error_msg", "wallet not available");
		}
		setResult(RESULT_OK, data);
		finish();
	}
}
