// Stand-in for the app's backend server: news — categories, featured articles, articles of a
// category, an article's comments.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.Store.num;
import static backend.Store.str;

public class NewsActions {

	static void register(BackendServer s) {
		s.on("news_index", NewsActions::index);
		s.on("get_news_list_by_ntid", NewsActions::list);
		s.on("get_news_reviews_list_by_nid", NewsActions::comments);
		s.on("get_news_info", NewsActions::info);
	}

	/** NewsIndexData: the categories (newstype), the featured articles, and page 1 of all articles. */
	static Object index(Request r) {
		Store st = r.store;
		List<JsonObject> all = st.rows("news", n -> true);
		all.sort(Store.NEWEST);
		JsonObject d = r.store.page(all, 1, n -> item(st, n));
		JsonArray featured = new JsonArray();
		for (JsonObject n : all) {
			if (num(n, "IsFeature") == 1) {
				featured.add(item(st, n));
			}
		}
		d.add("featured", featured);
		d.add("newstype", st.table("newsTypes").deepCopy());
		return Reply.ok(d);
	}

	/** NewsListData: the articles of category ntid, newest first. */
	static Object list(Request r) {
		String ntid = r.need("ntid");
		List<JsonObject> ns = r.store.rows("news", n -> ntid.equals(str(n, "NTID")));
		ns.sort(Store.NEWEST);
		return Reply.ok(r.store.page(ns, r.page(), n -> item(r.store, n)));
	}

	/** NewsCommentListData: an article's comments, newest first, with the total count. */
	static Object comments(Request r) {
		Store st = r.store;
		String nid = r.need("nid");
		if (st.find("news", "NID", nid) == null) {
			throw ApiException.notFound("文章");
		}
		List<JsonObject> cs = st.rows("newsComments", c -> nid.equals(str(c, "NID")));
		cs.sort(Store.NEWEST);
		JsonObject d = r.store.page(cs, r.page(), c -> {
			JsonObject u = st.user(str(c, "UID"));
			JsonObject o = c.deepCopy();
			o.addProperty("NickName", str(u, "NickName"));
			o.addProperty("PhotoURL", str(u, "PhotoURL"));
			return o;
		});
		d.addProperty("count", cs.size());
		return Reply.ok(d);
	}

	/** NewsListItem: the article without its body, with its comment count. */
	static JsonObject item(Store st, JsonObject n) {
		JsonObject o = Store.without(n, "Content");
		o.addProperty("ReviewNum", st.count("newsComments", c -> str(n, "NID").equals(str(c, "NID"))));
		return o;
	}

	/** NewsContentData: the whole article (list), read once more, with its comment count. */
	static Object info(Request r) {
		JsonObject n = r.store.find("news", "NID", r.need("nid"));
		if (n == null) {
			throw ApiException.notFound("文章");
		}
		n.addProperty("ReadCount", num(n, "ReadCount") + 1);
		JsonObject o = item(r.store, n);
		o.addProperty("Content", str(n, "Content"));
		JsonObject d = new JsonObject();
		d.add("list", o);
		return Reply.ok(d);
	}
}
