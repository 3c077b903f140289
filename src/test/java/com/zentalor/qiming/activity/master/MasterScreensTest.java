/*
 * Checks the master list, master page, review list and order form against the backend, using
 * MastersTestBase helpers to read rows, text and started intents. A tap that needs a user goes to
 * LoginActivity until login has set a token, and proceeds after that. The order test walks the
 * whole path from master page to payment. Each started intent is built into the next activity, and
 * the final RESULT_OK is handed back to close the master page.
 */
package com.zentalor.qiming.activity.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.user.LoginActivity;
import com.zentalor.qiming.model.OrderResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.sharesdk.framework.ShareSDK;

public class MasterScreensTest extends MastersTestBase {

	private String names(Activity a) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rows(a); i++) {
			// Joins each row's name with single spaces, so the three masters read as one line in
			// list order.
			s.append(i > 0 ? " " : "").append(rowText(a, i, R.id.tvName));
		}
		return s.toString();
	}

	@Test
	public void listsAProductsMastersSortsThemAndOpensOneBehindTheLogin() throws Exception {
		MasterListActivity a = Robolectric.buildActivity(MasterListActivity.class,
				new Intent().putExtra("dpid", "1")).setup().get();
		await(() -> rows(a) == 3);
		assertEquals("玄机子 静心居士 云水先生", names(a));
		// Besides the rows, a tvName in the header holds the product's name.
		assertEquals("八字详批", text(a, R.id.tvName));

		// price: ascending on the first tap, descending on the next
		a.findViewById(R.id.llOrderPrice).performClick();
		await(() -> names(a).startsWith("云水先生"));
		assertEquals("云水先生 玄机子 静心居士", names(a));
		// After the ascending sort, row 1 holds the middle price.
		assertEquals("88元", rowText(a, 1, R.id.tvPrice));
		a.findViewById(R.id.llOrderPrice).performClick();
		await(() -> names(a).startsWith("静心居士"));
		assertEquals("静心居士 玄机子 云水先生", names(a));

		ListView lv = a.findViewById(R.id.listView);
		// Without a login, the tap opens LoginActivity instead of the master.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		login("1001", "tok-user-1001", 1);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent detail = nextStarted(a);
		assertEquals(MasterDetailActivity.class.getName(), detail.getComponent().getClassName());
		// After the descending sort, row 0 is 静心居士, uid 2002. The product id is passed along as
		// dpid.
		assertEquals("2002", detail.getStringExtra("uid"));
		assertEquals("1", detail.getStringExtra("dpid"));
	}

	@Test
	public void followThenUnfollowCountsTheFans() throws Exception {
		login("1001", "tok-user-1001", 1);
		MasterDetailActivity a = Robolectric.buildActivity(MasterDetailActivity.class,
				new Intent().putExtra("uid", "2001")).setup().get();
		await(() -> text(a, R.id.tvName).equals("玄机子"));
		// Before the follow, this master has one fan.
		assertEquals("1", text(a, R.id.tvAttention));

		a.findViewById(R.id.cbAttention).performClick();
		await(() -> text(a, R.id.tvAttention).equals("2"));
		// Each tap toggles the follow. The fans table gains and then loses a row for 1001, and the
		// count on screen follows.
		assertEquals(1, server.store().count("fans", f -> "1001".equals(Store.str(f, "UID"))));
		a.findViewById(R.id.cbAttention).performClick();
		await(() -> text(a, R.id.tvAttention).equals("1"));
		assertEquals(0, server.store().count("fans", f -> "1001".equals(Store.str(f, "UID"))));
	}

	@Test
	public void sharesTheMastersPage() throws Exception {
		MasterDetailActivity a = Robolectric.buildActivity(MasterDetailActivity.class,
				new Intent().putExtra("uid", "2001")).setup().get();
		await(() -> text(a, R.id.tvName).equals("玄机子"));
		a.findViewById(R.id.btnRight).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ibQQ).performClick();
		assertEquals("QQ", ShareSDK.getLastPlatformName());
		// The share title is the master's nickname followed by a fixed suffix.
		assertEquals("玄机子 - 问大师", ShareSDK.getLastShareParams().getTitle());
		// Picking a platform closes the share dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void offlineTheShareButtonOpensNothing() throws Exception {
		// offline() runs before the page is built, and the share tap must then leave no dialog
		// showing.
		offline();
		MasterDetailActivity a = Robolectric.buildActivity(MasterDetailActivity.class,
				new Intent().putExtra("uid", "2001")).setup().get();
		a.findViewById(R.id.btnRight).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void moreReviewsOpenTheMastersReviewList() throws Exception {
		MasterDetailActivity a = Robolectric.buildActivity(MasterDetailActivity.class,
				new Intent().putExtra("uid", "2003")).setup().get();
		// Master 2003 has one review, shown inline on the page.
		await(() -> ((LinearLayout) a.findViewById(R.id.llCommentItemContainer)).getChildCount() == 1);

		a.findViewById(R.id.llSeeMore).performClick();
		Intent reviews = nextStarted(a);
		assertEquals(CommentActivity.class.getName(), reviews.getComponent().getClassName());
		CommentActivity c = Robolectric.buildActivity(CommentActivity.class, reviews).setup().get();
		// The review list makes its own request. Its count header and title are checked once the
		// row arrives.
		await(() -> rows(c) == 1);
		assertEquals("共(1)条", text(c, R.id.tvCommentCount));
		assertEquals("评论", text(c, R.id.headerTitle));
		assertEquals("小明", rowText(c, 0, R.id.tvCommentUserName));
		assertEquals("建议实用。", rowText(c, 0, R.id.tvComment));
	}

	@Test
	public void placesAnOrderAfterRefusingAnEmptyForm() throws Exception {
		login("1001", "tok-user-1001", 1);
		MasterDetailActivity a = Robolectric.buildActivity(MasterDetailActivity.class,
				new Intent().putExtra("uid", "2002").putExtra("dpid", "4")).setup().get();
		// This master has one order item. btnNext passes the master and product ids to the form.
		await(() -> ((LinearLayout) a.findViewById(R.id.llOrderItemContainer)).getChildCount() == 1);

		a.findViewById(R.id.btnNext).performClick();
		Intent form = nextStarted(a);
		assertEquals("2002", form.getStringExtra("muid"));
		assertEquals("4", form.getStringExtra("dpid"));
		MasterOrderActivity o = Robolectric.buildActivity(MasterOrderActivity.class, form).setup().get();
		o.findViewById(R.id.btnSubmit).performClick();
		// All six fields are required. An empty form is refused, and the orders table keeps its
		// five rows.
		assertEquals("请填写完整的订单信息", ShadowToast.getTextOfLatestToast());
		assertEquals(5, server.store().table("orders").size());

		int[] ids = {R.id.editName, R.id.editBirthday, R.id.editBirthAddress, R.id.editNowAddress, R.id.editIndustry, R.id.editContent};
		String[] values = {"王五", "1988-08-08 10:00", "湖北武汉", "深圳", "金融", "明年姻缘如何"};
		for (int i = 0; i < ids.length; i++) {
			((EditText) o.findViewById(ids[i])).setText(values[i]);
		}
		o.findViewById(R.id.btnSubmit).performClick();
		Intent pay = nextStarted(o);
		assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
		// The order answer reaches the payment screen as a serializable extra. Its DOID finds the
		// stored order, whose DOName is the name just typed.
		OrderResult result = (OrderResult) pay.getSerializableExtra("orderResult");
		assertEquals(99f, result.getAmount(), 0);
		assertEquals("王五", Store.str(server.store().find("orders", "DOID", result.getDOID()), "DOName"));
		// Once payment starts, the form closes with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(o).getResultCode());
		assertTrue(o.isFinishing());

		// the master's page closes on the order's RESULT_OK
		shadowOf(a).receiveResult(form, Activity.RESULT_OK, null);
		assertTrue(a.isFinishing());
	}
}
