package com.zentalor.qiming.activity.master;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zentalor.qiming.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A screen with a single choice of payment type. Subclasses put each row with its radio button in
 * mapMoenyType, then call initRadioButtons; the chosen row's place in the map, counted from 1,
 * becomes moneyPurchaseType.
 */
public class RadioBtnOrderActivity extends BaseActivity {

	protected Map<LinearLayout, RadioButton> mapMoenyType = new LinkedHashMap<LinearLayout, RadioButton>();
	/** -1 until a row is chosen */
	protected int moneyPurchaseType = -1;

	protected void initRadioButtons() {
		int type = 0;
		for (final Map.Entry<LinearLayout, RadioButton> entry : mapMoenyType.entrySet()) {
			final int t = ++type;
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (RadioButton rb : mapMoenyType.values()) {
						rb.setChecked(rb == entry.getValue());
					}
					moneyPurchaseType = t;
				}
			};
			entry.getKey().setOnClickListener(listener);
			entry.getValue().setOnClickListener(listener);
		}
	}
}
