// Stand-in for the app's backend server: the community board (posts, replies, up-votes, best
// answer, deleting one's own post) and the masters' posts ("master says") with their likes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static backend.Store.num;
import static backend.Store.str;

public class BBSActions {

	/** Photos of users are served from this host; the app adds it to the paths it gets. */
	static final String PHOTO_HOST = "http://photos.example/";

	static void register(BackendServer s) {
		s.on("get_bbs_list", r -> posts(r, null));
		s.on("get_bbs_list_by_uid", r -> posts(r, str(r.needUser(), "UID")));
		s.on("bbs_del", BBSActions::delete);
		s.on("get_bbs_info", BBSActions::info);
		s.on("bbs_reply_add", BBSActions::reply);
		s.on("set_bbs_reply_likenum", BBSActions::up);
		s.on("bbs_status_edit", BBSActions::bestAnswer);
		s.on("get_bbs_share_list", BBSActions::sayList);
		s.on("get_bbs_share_info", BBSActions::sayInfo);
		s.on("set_bbs_share_likenum", BBSActions::sayLike);
		s.on("bbs_add", BBSActions::add);
		s.on("bbs_share_add", BBSActions::sayAdd);
	}

	/** FriendCollectionListData: posts (of one user, of a type dtid, with a status), top ones first, then newest. */
	static Object posts(Request r, String uid) {
		String dtid = r.get("dtid"), status = r.get("status");
		List<JsonObject> ps = r.store.rows("bbs", b -> (uid == null || uid.equals(str(b, "UID")))
				&& (dtid == null || dtid.equals(str(b, "DTID"))) && (status == null || status.equals(str(b, "Status"))));
		ps.sort(Comparator.comparingInt((JsonObject b) -> num(b, "IsTop")).reversed().thenComparing(Store.NEWEST));
		return Reply.ok(r.store.page(ps, r.page(), b -> post(r.store, b)));
	}

	/** BBSDetailData: the post (info, read once more) and all its replies (oldest first) as one page. */
	static Object info(Request r) {
		JsonObject b = find(r.store, r.need("bid"));
		b.addProperty("ReadCount", num(b, "ReadCount") + 1);
		List<JsonObject> rs = replies(r.store, str(b, "BID"));
		rs.sort(Store.NEWEST.reversed());
		JsonObject d = new JsonObject();
		d.addProperty("pages", rs.isEmpty() ? 0 : 1);
		if (!rs.isEmpty()) {
			JsonArray list = new JsonArray();
			for (JsonObject x : rs) {
				list.add(replyItem(r.store, b, x));
			}
			d.add("list", list);
		}
		d.add("info", post(r.store, b));
		return Reply.ok(d);
	}

	/** Only the author deletes a post (with its replies). */
	static Object delete(Request r) {
		JsonObject u = r.needUser();
		JsonObject b = find(r.store, r.need("bid"));
		if (!str(u, "UID").equals(str(b, "UID"))) {
			throw new ApiException(403, "只能删除自己的帖子");
		}
		String bid = str(b, "BID");
		r.store.remove("bbs", x -> bid.equals(str(x, "BID")));
		r.store.remove("bbsReplies", x -> bid.equals(str(x, "BID")));
		return Reply.msg("删除成功");
	}

	/** A reply to a post, or to one of its replies (fbid); `image` is an uploaded picture. */
	static Object reply(Request r) {
		JsonObject u = r.needUser();
		JsonObject b = find(r.store, r.need("bid"));
		String parent = r.get("fbid");
		if (parent != null) {
			JsonObject p = r.store.find("bbsReplies", "FBID", parent);
			if (p == null || !str(b, "BID").equals(str(p, "BID"))) {
				throw ApiException.notFound("回复");
			}
		}
		JsonObject x = new JsonObject();
		x.addProperty("FBID", r.store.nextId("bbsReplies", "FBID"));
		x.addProperty("BID", str(b, "BID"));
		x.addProperty("UID", str(u, "UID"));
		x.addProperty("Content", r.need("content"));
		x.addProperty("ImagesURL", r.get("image") == null ? "" : r.get("image"));
		x.addProperty("CreateTime", Store.now());
		x.addProperty("ParentFBID", parent == null ? "" : parent);
		r.store.add("bbsReplies", x);
		b.addProperty("UpdateTime", Store.now());
		return Reply.msg("回复成功");
	}

	/** Up-votes a reply, once per user (result 0 when already voted). */
	static Object up(Request r) {
		JsonObject u = r.needUser();
		JsonObject x = r.store.find("bbsReplies", "FBID", r.need("fbid"));
		if (x == null) {
			throw ApiException.notFound("回复");
		}
		return once(r.store, "bbsReplyUps", "FBID", str(x, "FBID"), str(u, "UID"), "您已经赞过了");
	}

	/** The post's author picks one reply as the best answer; the post becomes solved (status 3). */
	static Object bestAnswer(Request r) {
		JsonObject u = r.needUser();
		JsonObject b = find(r.store, r.need("bid"));
		JsonObject x = r.store.find("bbsReplies", "FBID", r.need("fbid"));
		if (x == null || !str(b, "BID").equals(str(x, "BID"))) {
			throw ApiException.notFound("回复");
		}
		if (!str(u, "UID").equals(str(b, "UID"))) {
			throw new ApiException(403, "只有楼主可以采纳最佳答案");
		}
		if (str(b, "BestFBID") != null && !str(b, "BestFBID").isEmpty()) {
			throw new ApiException(400, "已经采纳过最佳答案");
		}
		b.addProperty("BestFBID", str(x, "FBID"));
		b.addProperty("Status", 3);
		return Reply.msg("采纳成功");
	}

	/** MasterSayBean: the masters' posts, newest first. */
	static Object sayList(Request r) {
		List<JsonObject> ss = r.store.rows("masterSay", s -> true);
		ss.sort(Store.NEWEST);
		return Reply.ok(r.store.page(ss, r.page(), s -> {
			JsonObject m = r.store.find("masters", "UID", str(s, "MUID"));
			JsonObject i = shareCommon(r.store, s, "masterSayLikes", "SID");
			i.addProperty("SID", str(s, "SID"));
			i.addProperty("Title", str(s, "Title"));
			i.addProperty("CreateTime", str(s, "CreateTime"));
			i.addProperty("NickName", str(m, "ByName"));
			i.addProperty("PhotoURL", str(m, "PhotoURL"));
			return i;
		}));
	}

	/** ShaiDanDetailsBean: one master's post with its master, and Like ("1"/"0") for the caller. */
	static Object sayInfo(Request r) {
		Store st = r.store;
		JsonObject s = say(st, r.need("sid"));
		JsonObject m = MasterActions.master(st, str(s, "MUID"));
		JsonObject d = shareDetail(st, s, "masterSayLikes", "SID", r.user(), m);
		d.addProperty("NickName", str(st.user(str(m, "UID")), "NickName"));
		d.addProperty("PhotoURL", str(m, "PhotoURL"));
		d.addProperty("Subject", str(s, "Title"));
		String price = str(s, "DPID") == null ? null : MasterActions.price(m, str(s, "DPID"));
		d.addProperty("Amount", price == null ? str(s, "Amount") : price);
		d.addProperty("DPID", str(s, "DPID"));
		d.addProperty("Share_Title", str(s, "Title"));
		d.addProperty("Share_Description", str(s, "ShareContent"));
		d.addProperty("Share_URL", str(st.system(), "Share_URL") + "?sid=" + str(s, "SID"));
		return Reply.ok(d);
	}

	/** Likes a master's post, once per user: result 1 when liked now, 0 when liked before. */
	static Object sayLike(Request r) {
		JsonObject u = r.needUser();
		JsonObject s = say(r.store, r.need("sid"));
		return once(r.store, "masterSayLikes", "SID", str(s, "SID"), str(u, "UID"), "您已经赞过了");
	}

	/** Records one like/up-vote of a row by a user: result 1 when done now, 0 (already) when done before. */
	static Object once(Store st, String table, String key, String id, String uid, String already) {
		if (st.count(table, l -> id.equals(str(l, key)) && uid.equals(str(l, "UID"))) > 0) {
			return Reply.result(0, already, null);
		}
		JsonObject l = new JsonObject();
		l.addProperty(key, id);
		l.addProperty("UID", uid);
		st.add(table, l);
		return Reply.msg("点赞成功");
	}

	/** A post as BBSDetail: the stored fields with author, reply count and the masters it names. */
	static JsonObject post(Store st, JsonObject b) {
		JsonObject o = Store.without(b, "MasterUID", "BestFBID");
		JsonObject u = st.user(str(b, "UID"));
		o.addProperty("NickName", str(u, "NickName"));
		o.addProperty("PhotoURL", str(u, "PhotoURL"));
		o.addProperty("ReplyNum", replies(st, str(b, "BID")).size());
		JsonArray masters = new JsonArray();
		for (JsonElement muid : b.getAsJsonArray("MasterUID")) {
			JsonObject m = st.find("masters", "UID", muid.getAsString());
			JsonObject mb = new JsonObject();
			mb.addProperty("ByName", str(m, "ByName"));
			mb.addProperty("PhotoURL", str(m, "PhotoURL"));
			mb.addProperty("UID", str(m, "UID"));
			masters.add(mb);
		}
		o.add("Master", masters);
		return o;
	}

	/** A reply as BBSReplyListItem: author, up-votes, best flag, and the reply it answers. */
	static JsonObject replyItem(Store st, JsonObject b, JsonObject x) {
		JsonObject o = x.deepCopy();
		JsonObject u = st.user(str(x, "UID"));
		o.addProperty("Utype", num(u, "UType"));
		o.addProperty("NickName", str(u, "NickName"));
		o.addProperty("PhotoURL", str(u, "PhotoURL"));
		o.addProperty("LikeNum", st.count("bbsReplyUps", l -> str(x, "FBID").equals(str(l, "FBID"))));
		o.addProperty("IsBest", str(x, "FBID").equals(str(b, "BestFBID")) ? 1 : 0);
		JsonObject p = st.find("bbsReplies", "FBID", str(x, "ParentFBID"));
		if (p != null) {
			o.addProperty("ParentNickName", str(st.user(str(p, "UID")), "NickName"));
			o.addProperty("ParentContent", str(p, "Content"));
		}
		return o;
	}

	/**
	 * Fields a master's post (in the list and in detail) and a shared order (in detail) show: text,
	 * pictures, likes (the rows of likeTable with the same key) and likers' photos.
	 */
	private static JsonObject shareCommon(Store st, JsonObject s, String likeTable, String key) {
		JsonObject o = new JsonObject();
		o.addProperty("ShareContent", str(s, "ShareContent"));
		o.add("ShareImg", s.get("ShareImg").deepCopy());
		List<JsonObject> likes = st.rows(likeTable, l -> str(s, key).equals(str(l, key)));
		o.addProperty("ShareLike", String.valueOf(likes.size()));
		JsonArray photos = new JsonArray();
		for (JsonObject l : likes) {
			photos.add(path(str(st.user(str(l, "UID")), "PhotoURL")));
		}
		o.add("SharePhoto", photos);
		return o;
	}

	/**
	 * ShaiDanDetailsBean of a master's post or a shared order: shareCommon, Like ("1"/"0") for the
	 * caller u (null when not logged in), and the fields of its master m.
	 */
	static JsonObject shareDetail(Store st, JsonObject s, String likeTable, String key, JsonObject u, JsonObject m) {
		JsonObject d = shareCommon(st, s, likeTable, key);
		d.addProperty("Like", u != null && st.count(likeTable, l -> str(s, key).equals(str(l, key))
				&& str(u, "UID").equals(str(l, "UID"))) > 0 ? "1" : "0");
		d.addProperty("Title", str(m, "Title"));
		d.addProperty("MUID", str(m, "UID"));
		d.addProperty("ByName", str(m, "ByName"));
		d.addProperty("MasterPhoto", path(str(m, "PhotoURL")));
		d.addProperty("MScore", String.valueOf(MasterActions.score(st, m)));
		d.addProperty("Torder", String.valueOf(MasterActions.torder(st, str(m, "UID"))));
		d.addProperty("Resume", str(m, "Resume"));
		d.addProperty("Share_IMG", str(m, "PhotoURL"));
		return d;
	}

	private static List<JsonObject> replies(Store st, String bid) {
		return st.rows("bbsReplies", x -> bid.equals(str(x, "BID")));
	}

	private static JsonObject find(Store st, String bid) {
		JsonObject b = st.find("bbs", "BID", bid);
		if (b == null) {
			throw ApiException.notFound("帖子");
		}
		return b;
	}

	private static JsonObject say(Store st, String sid) {
		JsonObject s = st.find("masterSay", "SID", sid);
		if (s == null) {
			throw ApiException.notFound("文章");
		}
		return s;
	}

	/** A photo URL as the path the app puts after the photo host. */
	private static String path(String url) {
		return url != null && url.startsWith(PHOTO_HOST) ? url.substring(PHOTO_HOST.length()) : url;
	}

	/**
	 * A user's new post: its type, the person asked about, the points offered (taken from the
	 * user's credit; result 0 when short), the text, the uploaded pictures (image0, image1, ...)
	 * and the masters the text names with "@".
	 */
	static Object add(Request r) {
		JsonObject u = r.needUser();
		String content = r.need("content");
		int credit = r.get("credit") == null ? 0 : Integer.parseInt(r.get("credit"));
		if (credit > num(u, "Credit")) {
			return Reply.result(0, "积分不足", null);
		}
		JsonObject b = new JsonObject();
		b.addProperty("BID", r.store.nextId("bbs", "BID"));
		b.addProperty("UID", str(u, "UID"));
		b.addProperty("DPID", "");
		b.addProperty("DTID", r.need("dtid"));
		b.addProperty("DOName", r.get("doname"));
		b.addProperty("Sex", r.get("sex") == null ? 0 : Integer.parseInt(r.get("sex")));
		b.addProperty("Birthday", r.get("birthday"));
		b.addProperty("Birth_Address", r.get("birth_address"));
		b.addProperty("Now_Address", r.get("now_address"));
		b.addProperty("Credit", credit);
		b.addProperty("Content", content);
		b.addProperty("ImagesURL", "");
		b.add("ImagesList", images(r));
		b.addProperty("CreateTime", Store.now());
		b.addProperty("UpdateTime", Store.now());
		b.addProperty("Status", 1);
		b.addProperty("Btype", 1);
		b.addProperty("SortValue", 0);
		b.addProperty("IsTop", 0);
		b.addProperty("ReadCount", 0);
		JsonArray named = new JsonArray();
		for (JsonObject m : r.store.rows("masters", m -> content.contains("@" + str(m, "ByName")))) {
			named.add(str(m, "UID"));
		}
		b.add("MasterUID", named);
		b.addProperty("BestFBID", "");
		r.store.add("bbs", b);
		if (credit > 0) {
			UserActions.addCredit(r.store, u, -credit, "发帖敬献");
		}
		return Reply.msg("发帖成功");
	}

	/** A master's new post ("master says"): title, text and uploaded pictures; masters only. */
	static Object sayAdd(Request r) {
		JsonObject u = r.needUser();
		if (num(u, "UType") != 2) {
			throw new ApiException(403, "只有大师可以发布名师日志");
		}
		JsonObject s = new JsonObject();
		s.addProperty("SID", r.store.nextId("masterSay", "SID"));
		s.addProperty("MUID", str(u, "UID"));
		s.addProperty("Title", r.get("title") == null ? "" : r.get("title"));
		s.addProperty("ShareContent", r.need("content"));
		s.add("ShareImg", images(r));
		s.addProperty("Amount", "");
		s.addProperty("CreateTime", Store.now());
		r.store.add("masterSay", s);
		return Reply.msg("发布成功");
	}

	/** The URLs of the pictures uploaded as image0, image1, ... */
	private static JsonArray images(Request r) {
		JsonArray a = new JsonArray();
		for (int i = 0; r.get("image" + i) != null; i++) {
			a.add(r.get("image" + i));
		}
		return a;
	}
}
