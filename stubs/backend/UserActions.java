// Stand-in for the app's backend server: users — login, profile, public name and photo, credit log,
// buying credit with the balance.
package backend;

import com.google.gson.JsonObject;

import java.util.List;

import static backend.Store.num;
import static backend.Store.str;

public class UserActions {

	static void register(BackendServer s) {
		s.on("login", UserActions::login);
		s.on("get_user_info", UserActions::profile);
		s.on("get_user_nickname_photo", UserActions::nicknamePhoto);
		s.on("get_credit_list_by_uid", UserActions::creditList);
		s.on("balance_buy_credit", UserActions::buyCredit);
		s.on("nickname_edit", UserActions::editNickName);
	}

	/** LoginData (token, and the user's UserInfo as list) of the user with this cell phone and password. */
	static Object login(Request r) {
		JsonObject u = r.store.find("users", "CellPhone", r.need("cellphone"));
		if (u == null || !r.need("password").equals(str(u, "Password"))) {
			return Reply.result(0, "手机号或密码错误", null);
		}
		JsonObject d = new JsonObject();
		d.addProperty("token", str(u, "Token"));
		d.add("list", userInfo(u));
		return Reply.ok(d);
	}

	/** Profile of the caller. */
	static Object profile(Request r) {
		JsonObject u = r.needUser();
		JsonObject p = userInfo(u);
		p.addProperty("CellPhone", str(u, "CellPhone"));
		p.addProperty("Credit", num(u, "Credit"));
		p.addProperty("Balance", Store.money(u, "Balance"));
		p.addProperty("MenuURL", str(r.store.system(), "MenuURL"));
		p.addProperty("MenuName", str(r.store.system(), "MenuName"));
		return Reply.ok(p);
	}

	/** UserInfo of any user, by the uid field. */
	static Object nicknamePhoto(Request r) {
		JsonObject u = r.store.user(r.need("uid"));
		if (u == null) {
			throw ApiException.notFound("用户");
		}
		return Reply.ok(userInfo(u));
	}

	/** ScoreListData: the caller's credit log, newest first, and the rules page (url). */
	static Object creditList(Request r) {
		JsonObject u = r.needUser();
		List<JsonObject> log = r.store.rows("credits", c -> str(u, "UID").equals(str(c, "UID")));
		log.sort(Store.NEWEST);
		JsonObject d = r.store.page(log, r.page(), c -> Store.without(c, "UID"));
		d.addProperty("url", str(r.store.system(), "ScoreRuleURL"));
		return Reply.ok(d);
	}

	/** Buys credit for `money` yuan from the balance; with too little balance nothing changes (result 0). */
	static Object buyCredit(Request r) {
		JsonObject u = r.needUser();
		double money;
		try {
			money = Double.parseDouble(r.need("money"));
		} catch (NumberFormatException e) {
			money = 0;
		}
		if (money <= 0) {
			throw new ApiException(400, "金额不正确");
		}
		double balance = Store.money(u, "Balance");
		if (balance < money) {
			return Reply.result(0, "余额不足,请先充值", null);
		}
		u.addProperty("Balance", balance - money);
		int credit = (int) Math.round(money * num(r.store.system(), "CreditPerYuan"));
		addCredit(r.store, u, credit, "余额购买积分");
		return Reply.msg("购买成功,获得" + credit + "积分");
	}

	static JsonObject userInfo(JsonObject u) {
		JsonObject o = new JsonObject();
		o.addProperty("UID", str(u, "UID"));
		o.addProperty("UType", num(u, "UType"));
		o.addProperty("NickName", str(u, "NickName"));
		o.addProperty("PhotoURL", str(u, "PhotoURL"));
		return o;
	}

	/** Changes the user's credit and logs it: a gain as Ctype 1, a spending (negative credit) as Ctype 2. */
	static void addCredit(Store st, JsonObject u, int credit, String why) {
		u.addProperty("Credit", num(u, "Credit") + credit);
		JsonObject c = new JsonObject();
		c.addProperty("CID", st.nextId("credits", "CID"));
		c.addProperty("UID", str(u, "UID"));
		c.addProperty("Ctype", credit < 0 ? 2 : 1);
		c.addProperty("Credit", Math.abs(credit));
		c.addProperty("CreateTime", Store.now());
		c.addProperty("Description", why);
		st.add("credits", c);
	}

	/** The caller's new nickname; an empty one is refused. */
	static Object editNickName(Request r) {
		JsonObject u = r.needUser();
		String nickname = r.get("nickname");
		if (nickname == null || nickname.trim().isEmpty()) {
			throw new ApiException(400, "昵称不能为空");
		}
		u.addProperty("NickName", nickname.trim());
		return Reply.msg("修改成功");
	}
}
