// Stand-in for the app's backend server: orders — the user's (or the master's) order list and
// detail, reviews, paying from the balance, and payment charges for an order or a balance recharge
// (created unpaid; only the payment service, here a test's own call to BackendServer.markOrderPaid,
// marks one paid).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import static backend.Store.num;
import static backend.Store.str;

public class OrderActions {

	/** The charge type (and order number prefix) of a balance recharge; an order's is "DD". */
	static final String RECHARGE = "CZ";

	static void register(BackendServer s) {
		s.on("get_orders_list_by_uid", OrderActions::list);
		s.on("get_orders_info", OrderActions::info);
		s.on("reviews_add", OrderActions::review);
		s.on("orders_balance_pay", OrderActions::balancePay);
		s.on("Pingpp", "index", OrderActions::charge);
		s.on("orders_add", OrderActions::add);
		s.on("orders_share_add", OrderActions::share);
	}

	/**
	 * OrderListData. A user sees the orders they placed (status "-1": the unpaid ones only); a
	 * master sees the orders placed with them, the paid ones without a status and the unpaid ones
	 * with "-1".
	 */
	static Object list(Request r) {
		JsonObject u = r.needUser();
		String uid = str(u, "UID");
		boolean master = num(u, "UType") == 2;
		boolean unpaid = "-1".equals(r.get("status"));
		List<JsonObject> orders = r.store.rows("orders", o -> uid.equals(str(o, master ? "MUID" : "UID"))
				&& (unpaid ? num(o, "Status") == 0 : !master || num(o, "Status") >= 1));
		orders.sort(Store.NEWEST);
		return Reply.ok(r.store.page(orders, r.page(), o -> item(r.store, o, u)));
	}

	/** OrderDetail: the order, the asker's note and pictures, the master's reply, the review and the caller's balance. */
	static Object info(Request r) {
		JsonObject u = r.needUser();
		JsonObject o = own(r.store, u, r.need("doid"));
		JsonObject d = new JsonObject();
		d.add("info", item(r.store, o, u));
		d.addProperty("ImagesURL", str(o, "ImagesURL"));
		d.addProperty("Content", str(o, "Content"));
		d.addProperty("Reply", str(o, "Reply"));
		JsonObject review = r.store.find("reviews", "DOID", str(o, "DOID"));
		if (review != null) {
			d.add("reviews", MasterActions.review(r.store, review));
		}
		d.addProperty("balance", Store.money(u, "Balance"));
		return Reply.ok(d);
	}

	/** The asker reviews an order the master has answered; the order becomes commented (3). */
	static Object review(Request r) {
		JsonObject u = r.needUser();
		JsonObject o = own(r.store, u, r.need("doid"));
		if (!str(u, "UID").equals(str(o, "UID")) || !str(o, "MUID").equals(r.get("muid"))) {
			throw new ApiException(403, "只能评价自己的订单");
		}
		if (num(o, "Status") != 2) {
			throw new ApiException(400, num(o, "Status") == 3 ? "该订单已评价" : "大师回复后才能评价");
		}
		int manner = stars(r, "manner"), respond = stars(r, "respond"), precision = stars(r, "precision");
		JsonObject v = new JsonObject();
		v.addProperty("DRID", r.store.nextId("reviews", "DRID"));
		v.addProperty("UID", str(u, "UID"));
		v.addProperty("MUID", str(o, "MUID"));
		v.addProperty("DOID", str(o, "DOID"));
		v.addProperty("Level", Math.round((manner + respond + precision) / 3.0 * 10) / 10.0);
		v.addProperty("Tag", "");
		v.addProperty("Content", r.get("content") == null ? "" : r.get("content"));
		v.addProperty("PhotosURL", "");
		v.addProperty("CreateTime", Store.now());
		v.addProperty("Status", 1);
		v.addProperty("Manner", manner);
		v.addProperty("Respond", respond);
		v.addProperty("Precision", precision);
		r.store.add("reviews", v);
		o.addProperty("Status", 3);
		return Reply.msg("评价成功");
	}

	/** Pays an unpaid order from the balance; refused while the balance is short. */
	static Object balancePay(Request r) {
		JsonObject u = r.needUser();
		JsonObject o = own(r.store, u, r.need("doid"));
		if (!str(u, "UID").equals(str(o, "UID"))) {
			throw new ApiException(403, "只能支付自己的订单");
		}
		if (num(o, "Status") != 0) {
			throw new ApiException(400, "订单已支付");
		}
		double amount = Store.money(o, "Amount"), balance = Store.money(u, "Balance");
		if (balance < amount) {
			throw new ApiException(400, "余额不足,请充值后支付或使用其他支付方式");
		}
		u.addProperty("Balance", balance - amount);
		o.addProperty("Status", 1);
		return Reply.msg("支付成功");
	}

	/**
	 * A payment charge for an unpaid order (JSON body: channel, amount in fen, doid, type, uid,
	 * token); answered as the bare charge JSON. The charge stays unpaid here.
	 */
	static Object charge(Request r) {
		JsonObject in;
		try {
			in = JsonParser.parseString(r.body).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new ApiException(400, "支付参数错误");
		}
		JsonObject u = r.store.user(str(in, "uid"), str(in, "token"));
		if (u == null) {
			throw new ApiException(401, "请先登录");
		}
		String seq = r.store.nextId("charges", "seq");
		String orderNo;
		long fen;
		if (RECHARGE.equals(str(in, "type"))) {
			// a balance recharge: no order, the amount the user chose
			orderNo = RECHARGE + seq;
			try {
				fen = Long.parseLong(str(in, "amount"));
			} catch (NumberFormatException e) {
				fen = 0;
			}
			if (fen <= 0) {
				throw new ApiException(400, "充值金额不正确");
			}
		} else {
			JsonObject o = own(r.store, u, str(in, "doid"));
			if (!str(u, "UID").equals(str(o, "UID")) || num(o, "Status") != 0) {
				throw new ApiException(400, "订单不可支付");
			}
			orderNo = str(o, "DOID");
			fen = Math.round(Store.money(o, "Amount") * 100);
			if (!String.valueOf(fen).equals(str(in, "amount"))) {
				throw new ApiException(400, "支付金额不符");
			}
		}
		String channel = str(in, "channel");
		if (!"alipay".equals(channel) && !"wx".equals(channel)) {
			throw new ApiException(400, "不支持的支付方式");
		}
		JsonObject c = new JsonObject();
		c.addProperty("id", "ch_" + seq + "_" + orderNo);
		c.addProperty("seq", seq);
		c.addProperty("object", "charge");
		c.addProperty("livemode", false);
		c.addProperty("paid", false);
		c.addProperty("channel", channel);
		c.addProperty("order_no", orderNo);
		c.addProperty("uid", str(u, "UID"));
		c.addProperty("amount", fen);
		c.addProperty("currency", "cny");
		c.addProperty("subject", str(in, "type"));
		c.addProperty("created", System.currentTimeMillis() / 1000);
		r.store.add("charges", c);
		return c;
	}

	/** What the payment service reports for a paid charge: the order (unpaid) becomes paid, or a recharge adds to the balance. */
	static void markPaid(Store st, String doid) {
		JsonObject o = st.find("orders", "DOID", doid);
		if (o == null && !doid.startsWith(RECHARGE)) {
			throw ApiException.notFound("订单");
		}
		if (o != null && num(o, "Status") == 0) {
			o.addProperty("Status", 1);
		}
		for (JsonObject c : st.rows("charges", c -> doid.equals(str(c, "order_no")))) {
			if (o == null && !c.get("paid").getAsBoolean()) {
				JsonObject u = st.user(str(c, "uid"));
				u.addProperty("Balance", Store.money(u, "Balance") + Store.money(c, "amount") / 100);
			}
			c.addProperty("paid", true);
		}
	}

	/** The order, when the user placed it or is its master. */
	static JsonObject own(Store st, JsonObject u, String doid) {
		JsonObject o = st.find("orders", "DOID", doid);
		if (o == null) {
			throw ApiException.notFound("订单");
		}
		String uid = str(u, "UID");
		if (!uid.equals(str(o, "UID")) && !uid.equals(str(o, "MUID"))) {
			throw new ApiException(403, "无权查看该订单");
		}
		return o;
	}

	/** OrderListItem: the order with its product picture, its master and the viewer's type. */
	static JsonObject item(Store st, JsonObject o, JsonObject viewer) {
		JsonObject i = Store.without(o, "Content", "ImagesURL", "Reply", "ShareContent", "ShareImg", "ShareTime", "DPID", "Sex");
		JsonObject p = st.find("products", "DPID", str(o, "DPID"));
		i.addProperty("ImageURL", str(p, "ImageURL"));
		JsonObject m = st.find("masters", "UID", str(o, "MUID"));
		i.addProperty("PhotoURL", str(m, "PhotoURL"));
		i.addProperty("Resume", str(m, "Resume"));
		i.addProperty("ByName", str(m, "ByName"));
		i.addProperty("MScore", String.valueOf(MasterActions.score(st, m)));
		i.addProperty("Torder", String.valueOf(MasterActions.torder(st, str(m, "UID"))));
		i.addProperty("Utype", num(viewer, "UType"));
		return i;
	}

	private static int stars(Request r, String name) {
		try {
			int v = (int) Math.round(Double.parseDouble(r.need(name)));
			if (v >= 1 && v <= 5) {
				return v;
			}
		} catch (NumberFormatException ignored) {
		}
		throw new ApiException(400, "评分须为1到5星");
	}

	/**
	 * A new unpaid order for a product the master offers, at the master's price. Answers an
	 * OrderResult: the caller's balance, the amount and the order id.
	 */
	static Object add(Request r) {
		Store st = r.store;
		JsonObject u = r.needUser();
		JsonObject m = MasterActions.master(st, r.need("muid"));
		String dpid = r.need("dpid");
		String price = MasterActions.price(m, dpid);
		if (price == null) {
			throw ApiException.notFound("产品");
		}
		JsonObject o = new JsonObject();
		o.addProperty("DOID", st.nextId("orders", "DOID"));
		o.addProperty("UID", str(u, "UID"));
		o.addProperty("MUID", str(m, "UID"));
		o.addProperty("DPID", dpid);
		o.addProperty("DOName", r.need("doname"));
		o.addProperty("Birthday", r.need("birthday"));
		o.addProperty("Birth_Address", r.need("birth_address"));
		o.addProperty("Now_Address", r.need("now_address"));
		o.addProperty("Industry", r.need("industry"));
		o.addProperty("Content", r.need("content"));
		o.addProperty("ImagesURL", "");
		o.addProperty("Amount", Double.parseDouble(price));
		o.addProperty("Status", 0);
		o.addProperty("CreateTime", Store.now());
		o.addProperty("Reply", "");
		o.addProperty("IsShare", "0");
		st.add("orders", o);
		JsonObject res = new JsonObject();
		res.addProperty("Balance", Store.money(u, "Balance"));
		res.addProperty("Amount", Store.money(o, "Amount"));
		res.addProperty("DOID", str(o, "DOID"));
		return Reply.ok(res);
	}

	/** The asker shares a reviewed order with a text; it then shows in the home page's shared orders. */
	static Object share(Request r) {
		JsonObject u = r.needUser();
		JsonObject o = own(r.store, u, r.need("doid"));
		if (!str(u, "UID").equals(str(o, "UID"))) {
			throw new ApiException(403, "大师不可晒单");
		}
		if (num(o, "Status") != 3) {
			throw new ApiException(400, "评价后才能晒单");
		}
		if ("1".equals(str(o, "IsShare"))) {
			throw new ApiException(400, "该订单已晒单");
		}
		o.addProperty("IsShare", "1");
		o.addProperty("ShareContent", r.need("content"));
		o.add("ShareImg", new JsonArray());
		o.addProperty("ShareTime", Store.now());
		return Reply.msg("晒单成功");
	}
}
