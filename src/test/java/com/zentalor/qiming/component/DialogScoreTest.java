/*
 * Checks under Robolectric that pressing the enter button of a freshly shown DialogScore with no
 * amount typed only shows the toast "请输入金额": the money listener is never called and the dialog
 * stays open.
 */
package com.zentalor.qiming.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zentalor.qiming.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogScoreTest {

	private String bought;

	@Test
	public void emptyAmountIsRefused() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		DialogScore d = new DialogScore(a);
		d.setOnMoneySelectListener(money -> bought = money);
		d.ShowDialog();
		// The test keeps no reference to the dialog, so it takes the latest one ShadowDialog
		// recorded.
		Dialog shown = ShadowDialog.getLatestDialog();

		shown.findViewById(R.id.btnEnter).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		assertNull(bought);
		assertTrue(shown.isShowing());
	}
}
