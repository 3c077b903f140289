/*
 * Calls APIManager directly against the backend, without screens. Each manager reports both its
 * own complete event and "error" into one events list. Tests wait for a count, then cast each
 * event's data to the expected APIResult. The cases are paged master sorting, a reply showing in
 * its post, a refused balance payment and an unreachable server.
 */
package com.zentalor.qiming.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.BBSDetailData;
import com.zentalor.qiming.model.MasterListData;
import com.zentalor.qiming.setting.Cfg;

import org.firefox.event.ICallBack;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class APIManagerTest extends BackendTestBase {

	private final List<APIManagerEvent> events = new ArrayList<>();
	/**
	 * One callback serves both the success and the error event, so events keeps arrival order
	 * whichever type arrives.
	 */
	private final ICallBack<APIManagerEvent> record = events::add;

	@Before
	public void setUp() throws Exception {
		// the seed's normal user
		login("1001", 1);
	}

	private APIManager manager(String event) {
		APIManager m = new APIManager(event, record);
		m.AddEventListener("error", record);
		return m;
	}

	/** Waits until n events have arrived on the main thread. */
	private void await(int n) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about 5 seconds, each running the main looper's posted tasks;
		// the assertion then fails if the count is not exactly n.
		for (int i = 0; i < 500 && events.size() < n; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(n, events.size());
	}

	@Test
	public void masterListIsSortedAndPaged() throws Exception {
		// With 2 per page and price descending, page 1 holds the 128 and 88 masters; page 2 holds
		// master 2003 alone, so pages is 2.
		server.store().setPageSize(2);
		APIManager m = manager("get_master_list_complete");
		m.GetMasterListByDPID(1, "1", "price desc");
		await(1);
		m.GetMasterListByDPID(2, "1", "price desc");
		await(2);
		MasterListData page1 = ((APIResult<MasterListData>) events.get(0).data).getData();
		MasterListData page2 = ((APIResult<MasterListData>) events.get(1).data).getData();
		assertEquals(2, page1.getPages());
		assertEquals("128 88", page1.getList().get(0).getPrice() + " " + page1.getList().get(1).getPrice());
		assertEquals("2003", page2.getList().get(0).getUID());
		assertEquals(1, page2.getList().size());
	}

	@Test
	public void replyShowsInItsPost() throws Exception {
		manager("submit_bbs_reply_complete").SendBBSReply("1", "谢谢大师");
		await(1);
		manager("get_bbs_detail_complete").GetBBSDetail("1");
		await(2);
		BBSDetailData d = ((APIResult<BBSDetailData>) events.get(1).data).getData();
		// A reply count of 2, with user 1001 second, means the new reply was added after the
		// post's existing one.
		assertEquals(2, d.getInfo().getReplyNum());
		assertEquals("1001", d.getList().get(1).getUID());
	}

	@Test
	public void balancePaymentIsRefusedWhileBalanceIsShort() throws Exception {
		manager("pay_balance_complete").OrderBalancePay("20240301001");
		await(1);
		assertEquals("error", events.get(0).GetType());
		assertTrue(((APIResult) events.get(0).data).getMsg().startsWith("余额不足"));
		// Status stays 0, so the refused payment left the order unpaid in the store.
		assertEquals(0, Store.num(server.store().find("orders", "DOID", "20240301001"), "Status"));
	}

	@Test
	public void serverThatDoesNotAnswerGivesError() throws Exception {
		// Port 0 binds a free port, and closing the socket leaves nothing listening there, so the
		// request fails and the error event carries null data.
		ServerSocket closed = new ServerSocket(0);
		Cfg.API_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/index.php";
		closed.close();
		manager("get_system_data_complete").GetSystemData();
		await(1);
		assertEquals("error", events.get(0).GetType());
		assertNull(events.get(0).data);
	}
}
