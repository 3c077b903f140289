/*
 * Drives the order screens against the backend server as seed accounts: the order tabs seen by a
 * master, and the detail screen's review, pay and share flows. It also covers the follow-up chat
 * history. Tests follow each started intent by building the next activity from it, and check both
 * the views and the rows kept in server.store(). Some tests edit a store row before opening a
 * screen to set up their case.
 */
package com.zentalor.qiming.activity.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.pingplusplus.android.PaymentActivity;
import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.user.MyOrderActivity;
import com.zentalor.qiming.activity.user.ReleaseShaidan;
import com.zentalor.qiming.activity.user.SendQuestionActivity;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.IndexBean;
import com.zentalor.qiming.model.OrderListItem;

import org.firefox.event.ICallBack;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Reply;
import backend.Store;

public class OrderScreensTest extends MastersTestBase {

	/**
	 * The order id goes in the "orderID" extra, and setup takes the screen through create, start
	 * and resume before it is returned.
	 */
	private OrderDetailActivity detail(String doid) {
		return Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderID", doid)).setup().get();
	}

	/**
	 * Reads Status from the server's own store, so a check covers what was recorded and not just
	 * what the screen shows.
	 */
	private int status(String doid) {
		return Store.num(server.store().find("orders", "DOID", doid), "Status");
	}

	@Test
	public void aMasterListsPaidAndUnpaidOrdersAndOpensOne() throws Exception {
		login("2001", "tok-master-2001", 2);
		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		// Master 2001 (UType 2) sees one order on the first tab, which is labelled by tv_0.
		await(() -> rows(a) == 1);
		assertEquals("已付款", text(a, R.id.tv_0));
		assertEquals("已评价", rowText(a, 0, R.id.tvOrderState));

		a.findViewById(R.id.tv_1).performClick();
		// The wait also checks the row's state text, so it cannot pass on the single row left over
		// from the first tab.
		await(() -> rows(a) == 1 && rowText(a, 0, R.id.tvOrderState).equals("待付款"));
		assertEquals("88元", rowText(a, 0, R.id.tvMoney));
		ListView lv = a.findViewById(R.id.listView);
		// A click with a null view still reaches the list's item listener, which starts the detail
		// screen with the row's OrderListItem in the "item" extra.
		lv.performItemClick(null, 0, 0);
		Intent open = nextStarted(a);
		assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("20240301001", ((OrderListItem) open.getSerializableExtra("item")).getDOID());
	}

	@Test
	public void reviewsARepliedOrder() throws Exception {
		login("1001", "tok-user-1001", 1);
		OrderDetailActivity a = detail("20240302001");
		// The comment block showing marks that this replied order has loaded; its pay button stays
		// gone.
		await(() -> a.findViewById(R.id.llComment).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.btnPayNow).getVisibility());

		((RatingBar) a.findViewById(R.id.rating)).setRating(4);
		((RatingBar) a.findViewById(R.id.rating1)).setRating(5);
		((RatingBar) a.findViewById(R.id.rating2)).setRating(3);
		((EditText) a.findViewById(R.id.editComment)).setText("很准,谢谢");
		a.findViewById(R.id.btnSubmit).performClick();
		// Both conditions are awaited because the server records status 3 before the screen
		// changes its state text.
		await(() -> status("20240302001") == 3 && text(a, R.id.tvOrderState).equals("已评价"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.llMyComment).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.llComment).getVisibility());
		assertEquals("很准,谢谢", text(a, R.id.tvComment));
		assertEquals(5f, ((RatingBar) a.findViewById(R.id.ratingShow1)).getRating(), 0);
		// The first bar's rating of 4 is stored in the review row as Manner.
		assertEquals(4, Store.num(server.store().find("reviews", "DOID", "20240302001"), "Manner"));
	}

	@Test
	public void balanceShortIsRefusedAndThePaymentSdkAnswersUnpaid() throws Exception {
		login("1001", "tok-user-1001", 1);
		// a price with cents: the charge must ask for all 499 fen
		server.store().find("orders", "DOID", "20240301001").addProperty("Amount", 4.99);
		OrderDetailActivity d = detail("20240301001");
		await(() -> d.findViewById(R.id.btnPayNow).getVisibility() == View.VISIBLE);
		d.findViewById(R.id.btnPayNow).performClick();
		Intent toPay = nextStarted(d);
		PayOrderActivity p = Robolectric.buildActivity(PayOrderActivity.class, toPay).setup().get();
		// User 1001's balance shows 0元, so choosing the balance next is refused with a toast and
		// starts nothing.
		assertEquals("0元", text(p, R.id.tvBalance));

		p.findViewById(R.id.llBalance).performClick();
		p.findViewById(R.id.btnSubmit).performClick();
		assertEquals("余额不足,请充值后支付或使用其他支付方式", ShadowToast.getTextOfLatestToast());

		p.findViewById(R.id.llTaobao).performClick();
		p.findViewById(R.id.btnSubmit).performClick();
		// After picking the llTaobao row, the charge intent still names the app package's
		// .wxapi.WXPayEntryActivity, as the assertion pins.
		Intent charge = nextStarted(p);
		assertEquals(p.getPackageName() + ".wxapi.WXPayEntryActivity", charge.getComponent().getClassName());
		PaymentActivity sdk = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
		// The payment activity ends with RESULT_OK even though nothing was paid. The pay screen
		// therefore reads the outcome from the result intent, shows "fail", stays open, and the
		// order keeps status 0.
		assertEquals(Activity.RESULT_OK, shadowOf(sdk).getResultCode());
		shadowOf(p).receiveResult(charge, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
		assertEquals("fail", ShadowToast.getTextOfLatestToast());
		assertFalse(p.isFinishing());
		assertEquals(0, status("20240301001"));
	}

	@Test
	public void sharesAReviewedOrder() throws Exception {
		login("1001", "tok-user-1001", 1);
		// IsShare "0" makes this reviewed order offer sharing, so the question row carries the
		// share label.
		server.store().find("orders", "DOID", "20240210001").addProperty("IsShare", "0");
		ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderID", "20240210001")).setup();
		OrderDetailActivity d = c.get();
		await(() -> text(d, R.id.tvQuestion).equals("我要晒单"));
		d.findViewById(R.id.llQuestion).performClick();
		ReleaseShaidan s = Robolectric.buildActivity(ReleaseShaidan.class, nextStarted(d)).setup().get();
		s.findViewById(R.id.btnSubmit).performClick();
		assertEquals("请输入晒单内容", ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.editContent)).setText("风水调整后很顺");
		s.findViewById(R.id.btnSubmit).performClick();
		await(s::isFinishing);

		// Pausing and resuming the detail screen makes it show the order as shared once the post
		// is stored.
		c.pause().resume();
		await(() -> text(d, R.id.tvQuestion).equals("已晒单"));
		final List<IndexBean.List1> shared = new ArrayList<>();
		// Reads page 1 of the public share list through APIManager directly, to check the server
		// tied the posted text to this order.
		new APIManager("shaidan_load_more", new ICallBack<APIManagerEvent<APIResult<IndexBean>>>() {
			@Override
			public void CallBackFunction(APIManagerEvent<APIResult<IndexBean>> e) {
				shared.addAll(e.data.getData().getList());
			}
		}).shaidanMoreList(1);
		await(() -> !shared.isEmpty());
		assertEquals("20240210001", shared.get(0).getDOID());
		assertEquals("风水调整后很顺", shared.get(0).getShareContent());
	}

	@Test
	public void historyWithNoDataStaysOpen() throws Exception {
		login("1001", "tok-user-1001", 1);
		// Replaces the server's handler so the history request answers ok with null data.
		server.on("get_orders_follow_list_by_doid", r -> Reply.ok(null));
		ChatHistoryActivity h = Robolectric.buildActivity(ChatHistoryActivity.class,
				new Intent().putExtra("doid", "20240302001")).setup().get();
		// The loading dialog closing marks the reply as handled; the screen must keep zero rows
		// and not fail on the null data.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, rows(h));
	}

	@Test
	public void asksAFollowUpQuestionThatShowsInTheHistory() throws Exception {
		login("1001", "tok-user-1001", 1);
		ActivityController<ChatHistoryActivity> c = Robolectric.buildActivity(ChatHistoryActivity.class,
				new Intent().putExtra("doid", "20240302001")).setup();
		ChatHistoryActivity h = c.get();
		// The seed holds two messages for this order, and with them the footer and top bar both
		// show.
		await(() -> rows(h) == 2);
		assertEquals(View.VISIBLE, h.findViewById(R.id.footer).getVisibility());
		assertEquals(View.VISIBLE, h.findViewById(R.id.message_top).getVisibility());

		h.findViewById(R.id.footer).performClick();
		Intent ask = nextStarted(h);
		assertEquals("20240302001", ask.getStringExtra("orderNum"));
		SendQuestionActivity q = Robolectric.buildActivity(SendQuestionActivity.class, ask).setup().get();
		q.findViewById(R.id.btnSubmit).performClick();
		assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
		((EditText) q.findViewById(R.id.editContent)).setText("明年适合结婚吗?");
		q.findViewById(R.id.btnSubmit).performClick();
		Intent back = nextStarted(q);
		assertEquals(ChatHistoryActivity.class.getName(), back.getComponent().getClassName());

		// Delivering the returned intent to the open history screen makes it reload, so the new
		// question appears as a third row on the right-hand side.
		c.newIntent(back);
		await(() -> rows(h) == 3);
		assertEquals("明年适合结婚吗?", rowText(h, 2, R.id.tvMsgRight));
	}
}
