// Stand-in for the app's backend server: an order's follow-up messages between asker and master,
// and whether two users may chat (an order in progress between them).
package backend;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static backend.Store.num;
import static backend.Store.str;

public class ChatActions {

	static void register(BackendServer s) {
		s.on("get_orders_follow_list_by_doid", ChatActions::followList);
		s.on("check_user_chat", ChatActions::checkUserChat);
		s.on("orders_follow_add", ChatActions::followAdd);
	}

	/**
	 * ChatListData: page 1 holds the newest messages, each page oldest first; reading marks the
	 * other side's messages read. Status "0" while the order is paid and not yet reviewed (the
	 * asker may ask, the master may answer), "1" otherwise.
	 */
	static Object followList(Request r) {
		Store st = r.store;
		JsonObject u = r.needUser();
		JsonObject o = OrderActions.own(st, u, r.need("doid"));
		String doid = str(o, "DOID"), uid = str(u, "UID");
		List<JsonObject> msgs = st.rows("orderFollows", f -> doid.equals(str(f, "DOID")));
		msgs.sort(Store.NEWEST);
		JsonObject d = r.store.page(msgs, r.page(), f -> {
			JsonObject w = st.user(str(f, "UID"));
			JsonObject i = Store.without(f, "IsRead");
			i.addProperty("IsMaster", str(o, "MUID").equals(str(f, "UID")) ? 1 : 0);
			i.addProperty("NickName", str(w, "NickName"));
			i.addProperty("PhotoURL", str(w, "PhotoURL"));
			return i;
		});
		if (d.has("list")) {
			List<com.google.gson.JsonElement> page = d.getAsJsonArray("list").asList();
			Collections.reverse(page);
		}
		for (JsonObject f : msgs) {
			if (!uid.equals(str(f, "UID"))) {
				f.addProperty("IsRead", 1);
			}
		}
		int status = num(o, "Status");
		d.addProperty("Status", status == 1 || status == 2 ? "0" : "1");
		d.addProperty("Alert", str(st.system(), "ChatAlert"));
		d.addProperty("Utype", num(u, "UType"));
		return Reply.ok(d);
	}

	/** QuickAccessBean: data = the number of orders in progress between uid and muid (as text). */
	static Object checkUserChat(Request r) {
		Store st = r.store;
		String uid = str(r.needUser(), "UID"), muid = r.need("muid");
		int open = st.count("orders", o -> (num(o, "Status") == 1 || num(o, "Status") == 2)
				&& (uid.equals(str(o, "UID")) && muid.equals(str(o, "MUID")) || muid.equals(str(o, "UID")) && uid.equals(str(o, "MUID"))));
		JsonObject q = Reply.result(1, open > 0 ? "" : "没有进行中的订单,无法发起聊天", String.valueOf(open));
		q.add("reply", st.system().get("QuickReply").deepCopy());
		return q;
	}

	/** Unread follow-up messages on the user's orders (as asker or master), written by the other side. */
	static int unread(Store st, String uid) {
		return st.count("orderFollows", f -> {
			JsonObject o = st.find("orders", "DOID", str(f, "DOID"));
			return o != null && num(f, "IsRead") == 0 && !uid.equals(str(f, "UID"))
					&& (uid.equals(str(o, "UID")) || uid.equals(str(o, "MUID")));
		});
	}

	/** A follow-up message on an order by its asker or master, while the order is paid and not yet reviewed. */
	static Object followAdd(Request r) {
		Store st = r.store;
		JsonObject u = r.needUser();
		JsonObject o = OrderActions.own(st, u, r.need("doid"));
		int status = num(o, "Status");
		if (status != 1 && status != 2) {
			throw new ApiException(400, "该订单当前不能追问");
		}
		JsonObject f = new JsonObject();
		f.addProperty("DOFID", st.nextId("orderFollows", "DOFID"));
		f.addProperty("DOID", str(o, "DOID"));
		f.addProperty("UID", str(u, "UID"));
		f.addProperty("Content", r.need("content"));
		f.addProperty("ImagesURL", "");
		f.addProperty("CreateTime", Store.now());
		f.addProperty("IsPrimary", 0);
		f.addProperty("IsRead", 0);
		st.add("orderFollows", f);
		return Reply.msg("发送成功");
	}
}
