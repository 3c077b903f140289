// Stand-in for the app's backend server: app settings (with the daily credit and unread count of
// a logged-in user) and the home page (masters, products, shared orders).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static backend.Store.num;
import static backend.Store.str;

public class SystemActions {

	static void register(BackendServer s) {
		s.on("get_system_set", SystemActions::systemSet);
		s.on("index", SystemActions::index);
		s.on("get_orders_share_list", r -> Reply.ok(shares(r.store, r.page())));
		s.on("get_orders_share_info", SystemActions::shareInfo);
		s.on("set_divine_share_likenum", SystemActions::shareLike);
	}

	/** SystemData; a logged-in user gets the day's credit once a day (AddCredit) and NeedRead. */
	static Object systemSet(Request r) {
		Store st = r.store;
		JsonObject sys = st.system();
		JsonObject d = new JsonObject();
		for (String k : new String[]{"OpenImage", "OpenURL", "Version", "DownloadURL", "Share_Title", "Share_Description", "Share_URL"}) {
			d.addProperty(k, str(sys, k));
		}
		d.add("BBS_Banner", sys.get("BBS_Banner").deepCopy());
		d.add("BBS_URL", sys.get("BBS_URL").deepCopy());
		JsonObject u = r.user();
		int add = 0;
		if (u != null) {
			if (!Store.today().equals(str(u, "LastCreditDate"))) {
				add = num(sys, "DailyCredit");
				u.addProperty("LastCreditDate", Store.today());
				UserActions.addCredit(st, u, add, "每日登录奖励");
			}
			d.addProperty("TotalCredit", String.valueOf(num(u, "Credit")));
			d.addProperty("NeedRead", ChatActions.unread(st, str(u, "UID")));
		}
		d.addProperty("AddCredit", String.valueOf(add));
		if (add > 0) {
			d.addProperty("Alert", "每日登录奖励" + add + "积分");
		}
		return Reply.ok(d);
	}

	/** IndexBean: masters, all products (pro_one), featured products (pro_two), shared orders page 1. */
	static Object index(Request r) {
		Store st = r.store;
		JsonObject d = shares(st, 1);
		JsonArray masters = new JsonArray();
		List<JsonObject> ms = st.rows("masters", m -> true);
		ms.sort(Comparator.comparingInt(m -> num(m, "Rank")));
		for (JsonObject m : ms) {
			JsonObject o = new JsonObject();
			o.addProperty("ByName", str(m, "ByName"));
			o.addProperty("PhotoURL", str(m, "PhotoURL"));
			o.addProperty("UID", str(m, "UID"));
			masters.add(o);
		}
		d.add("master", masters);
		JsonArray one = new JsonArray(), two = new JsonArray();
		for (JsonObject p : st.rows("products", p -> true)) {
			JsonObject o = new JsonObject();
			o.addProperty("DPID", str(p, "DPID"));
			o.addProperty("DPName", str(p, "DPName"));
			o.addProperty("ImageURL", str(p, "ImageURL"));
			one.add(o);
			if (num(p, "Featured") == 1) {
				two.add(o);
			}
		}
		d.add("pro_one", one);
		d.add("pro_two", two);
		d.addProperty("showBanner", num(st.system(), "showBanner"));
		d.addProperty("showProducts", str(st.system(), "showProducts"));
		return Reply.ok(d);
	}

	/** ShaiDanDetailsBean: one shared order with its master, and Like ("1"/"0") for the caller. */
	static Object shareInfo(Request r) {
		Store st = r.store;
		JsonObject o = shared(st, r.need("doid"));
		String doid = str(o, "DOID");
		JsonObject m = MasterActions.master(st, str(o, "MUID"));
		JsonObject sharer = st.user(str(o, "UID"));
		JsonObject d = BBSActions.shareDetail(st, o, "shareLikes", "DOID", r.user(), m);
		d.addProperty("NickName", str(sharer, "NickName"));
		d.addProperty("PhotoURL", str(sharer, "PhotoURL"));
		d.addProperty("Subject", str(st.find("products", "DPID", str(o, "DPID")), "DPName"));
		d.addProperty("Amount", str(o, "Amount"));
		d.addProperty("DPID", str(o, "DPID"));
		d.addProperty("Share_Title", str(st.system(), "Share_Title"));
		d.addProperty("Share_Description", str(o, "ShareContent"));
		d.addProperty("Share_URL", str(st.system(), "Share_URL") + "?doid=" + doid);
		return Reply.ok(d);
	}

	/** Likes a shared order, once per user: result 1 when liked now, 0 when liked before. */
	static Object shareLike(Request r) {
		JsonObject u = r.needUser();
		String doid = str(shared(r.store, r.need("doid")), "DOID");
		return BBSActions.once(r.store, "shareLikes", "DOID", doid, str(u, "UID"), "您已经赞过了");
	}

	private static JsonObject shared(Store st, String doid) {
		JsonObject o = st.find("orders", "DOID", doid);
		if (o == null || !"1".equals(str(o, "IsShare"))) {
			throw ApiException.notFound("晒单");
		}
		return o;
	}

	/** A page of shared orders (IndexBean list + pages), newest share first. */
	static JsonObject shares(Store st, int p) {
		List<JsonObject> shared = st.rows("orders", o -> "1".equals(str(o, "IsShare")));
		shared.sort(Comparator.comparing((JsonObject o) -> str(o, "ShareTime")).reversed());
		return st.page(shared, p, o -> {
			String doid = str(o, "DOID");
			JsonObject u = st.user(str(o, "UID"));
			JsonObject i = new JsonObject();
			i.addProperty("DOID", doid);
			i.addProperty("NickName", str(u, "NickName"));
			i.addProperty("PhotoURL", str(u, "PhotoURL"));
			i.addProperty("DPName", str(st.find("products", "DPID", str(o, "DPID")), "DPName"));
			i.addProperty("ShareContent", str(o, "ShareContent"));
			i.addProperty("CreateTime", str(o, "ShareTime"));
			i.addProperty("Amount", str(o, "Amount"));
			i.add("ShareImg", o.get("ShareImg").deepCopy());
			List<JsonObject> likes = st.rows("shareLikes", l -> doid.equals(str(l, "DOID")));
			i.addProperty("ShareLike", String.valueOf(likes.size()));
			JsonArray photos = new JsonArray();
			for (JsonObject l : likes) {
				photos.add(str(st.user(str(l, "UID")), "PhotoURL"));
			}
			i.add("SharePhoto", photos);
			return i;
		});
	}
}
