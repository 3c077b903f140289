// Stand-in for the app's backend server: masters — lists (by product, sorted by price or score),
// detail with products and reviews, follow and unfollow.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static backend.Store.num;
import static backend.Store.str;

public class MasterActions {

	static void register(BackendServer s) {
		s.on("get_master_list", r -> list(r, null));
		s.on("get_master_list_by_dpid", r -> list(r, r.get("dpid")));
		s.on("get_master_info", MasterActions::info);
		s.on("user_to_master_add", r -> follow(r, true));
		s.on("user_to_master_cancel", r -> follow(r, false));
		s.on("get_reviews_list_by_muid", MasterActions::reviews);
	}

	/**
	 * MasterListData: masters (of one product when dpid is set, with its price), sorted by `order`
	 * ("price"/"mscore" + " asc"/" desc"; without dpid "price" is a master's lowest price), paged.
	 */
	static Object list(Request r, String dpid) {
		Store st = r.store;
		JsonObject product = dpid == null ? null : st.find("products", "DPID", dpid);
		if (dpid != null && product == null) {
			throw ApiException.notFound("产品");
		}
		List<JsonObject> masters = st.rows("masters", m -> dpid == null || price(m, dpid) != null);
		Comparator<JsonObject> cmp = Comparator.comparingInt(m -> num(m, "Rank"));
		String order = r.get("order");
		if (order != null) {
			String[] o = order.trim().split("\\s+");
			Comparator<JsonObject> by = null;
			if (o[0].equals("price")) {
				by = Comparator.comparingDouble(m -> dpid != null ? Double.parseDouble(price(m, dpid)) : lowestPrice(m));
			} else if (o[0].equals("mscore")) {
				by = Comparator.comparingDouble(m -> score(st, m));
			}
			if (by != null) {
				cmp = o.length > 1 && o[1].equalsIgnoreCase("desc") ? by.reversed() : by;
			}
		}
		masters.sort(cmp);
		JsonObject data = r.store.page(masters, r.page(), m -> listItem(st, m, dpid));
		if (product != null) {
			data.add("info", product(product, null));
		}
		return Reply.ok(data);
	}

	static JsonObject listItem(Store st, JsonObject m, String dpid) {
		JsonObject o = new JsonObject();
		for (String k : new String[]{"UID", "GPSmap", "PhotoURL", "Resume", "Title", "ByName"}) {
			o.addProperty(k, str(m, k));
		}
		o.addProperty("MScore", String.valueOf(score(st, m)));
		o.addProperty("Torder", String.valueOf(torder(st, str(m, "UID"))));
		o.addProperty("IsVerify", String.valueOf(num(m, "IsVerify")));
		o.addProperty("Rank", String.valueOf(num(m, "Rank")));
		o.addProperty("Price", dpid == null ? "" : price(m, dpid));
		return o;
	}

	/** MasterDetailData: info, products, reviews, isFans (for the caller when logged in). */
	static Object info(Request r) {
		Store st = r.store;
		JsonObject m = master(st, r.need("muid"));
		JsonObject data = new JsonObject();
		data.add("info", masterInfo(st, m));
		JsonArray products = new JsonArray();
		for (String dpid : m.getAsJsonObject("Prices").keySet()) {
			products.add(product(st.find("products", "DPID", dpid), price(m, dpid)));
		}
		data.add("products", products);
		JsonArray reviews = new JsonArray();
		List<JsonObject> rs = st.rows("reviews", v -> str(m, "UID").equals(str(v, "MUID")));
		rs.sort(Store.NEWEST);
		for (JsonObject v : rs) {
			reviews.add(review(st, v));
		}
		data.add("reviews", reviews);
		JsonObject u = r.user();
		data.addProperty("isFans", u != null && isFan(st, str(u, "UID"), str(m, "UID")) ? 1 : 0);
		return Reply.ok(data);
	}

	static Object follow(Request r, boolean add) {
		Store st = r.store;
		String uid = str(r.needUser(), "UID");
		String muid = str(master(st, r.need("muid")), "UID");
		if (add && !isFan(st, uid, muid)) {
			JsonObject f = new JsonObject();
			f.addProperty("UID", uid);
			f.addProperty("MUID", muid);
			st.add("fans", f);
		} else if (!add) {
			st.remove("fans", f -> uid.equals(str(f, "UID")) && muid.equals(str(f, "MUID")));
		}
		return Reply.msg(add ? "关注成功" : "已取消关注");
	}

	static JsonObject master(Store st, String muid) {
		JsonObject m = st.find("masters", "UID", muid);
		if (m == null) {
			throw ApiException.notFound("大师");
		}
		return m;
	}

	/** MasterInfo of a master: the stored fields with the counted score, orders and fans. */
	static JsonObject masterInfo(Store st, JsonObject m) {
		JsonObject o = Store.without(m, "Prices", "Title", "MScore");
		String uid = str(m, "UID");
		o.addProperty("MScore", score(st, m));
		o.addProperty("Torder", torder(st, uid));
		o.addProperty("FansNum", st.count("fans", f -> uid.equals(str(f, "MUID"))));
		JsonObject sys = st.system();
		o.addProperty("Share_Title", str(m, "ByName") + " - " + str(sys, "Share_Title"));
		o.addProperty("Share_Description", str(m, "Summary"));
		o.addProperty("Share_URL", str(sys, "Share_URL") + "?muid=" + uid);
		o.addProperty("Share_IMG", str(m, "PhotoURL"));
		return o;
	}

	static JsonObject product(JsonObject p, String price) {
		JsonObject o = Store.without(p, "Featured");
		if (price != null) {
			o.addProperty("Price", Double.parseDouble(price));
		}
		return o;
	}

	static JsonObject review(Store st, JsonObject v) {
		JsonObject o = v.deepCopy();
		o.addProperty("NickName", str(st.user(str(v, "UID")), "NickName"));
		return o;
	}

	/** The master's price of a product as text, or null when the master doesn't offer it. */
	static String price(JsonObject m, String dpid) {
		JsonObject prices = m.getAsJsonObject("Prices");
		return prices.has(dpid) ? prices.get(dpid).getAsString() : null;
	}

	static double lowestPrice(JsonObject m) {
		double low = Double.MAX_VALUE;
		for (String dpid : m.getAsJsonObject("Prices").keySet()) {
			low = Math.min(low, Double.parseDouble(price(m, dpid)));
		}
		return low;
	}

	/** The mean level of the master's reviews (one decimal), or the seeded score without any. */
	static double score(Store st, JsonObject m) {
		List<JsonObject> rs = st.rows("reviews", v -> str(m, "UID").equals(str(v, "MUID")));
		if (rs.isEmpty()) {
			return Store.money(m, "MScore");
		}
		double sum = 0;
		for (JsonObject v : rs) {
			sum += Store.money(v, "Level");
		}
		return Math.round(sum / rs.size() * 10) / 10.0;
	}

	/** Orders the master has taken that were paid. */
	static int torder(Store st, String muid) {
		return st.count("orders", o -> muid.equals(str(o, "MUID")) && num(o, "Status") >= 1);
	}

	static boolean isFan(Store st, String uid, String muid) {
		return st.count("fans", f -> uid.equals(str(f, "UID")) && muid.equals(str(f, "MUID"))) > 0;
	}

	/** CommentListData: a master's reviews, newest first, paged, with their total (count). */
	static Object reviews(Request r) {
		Store st = r.store;
		String muid = str(master(st, r.need("muid")), "UID");
		List<JsonObject> rs = st.rows("reviews", v -> muid.equals(str(v, "MUID")));
		rs.sort(Store.NEWEST);
		JsonObject data = st.page(rs, r.page(), v -> review(st, v));
		data.addProperty("count", rs.size());
		return Reply.ok(data);
	}
}
