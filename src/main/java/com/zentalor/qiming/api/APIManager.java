/*
 * Wraps the app's server calls. Each public method names an action, gives its fields, and picks
 * the type Gson parses the reply into. Plain calls go through fields, then post, which url-encodes
 * them. Uploads go through postMultipart or postMultipartFiles into postParts, which builds a
 * multipart body in memory. Every path ends in send, which checks connectivity, runs the HTTP
 * exchange on its own thread, and hands every outcome to dispatch.
 */
package com.zentalor.qiming.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentalor.qiming.ProvidenceApplication;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.BBSDetailData;
import com.zentalor.qiming.model.ChatListData;
import com.zentalor.qiming.model.CommentListData;
import com.zentalor.qiming.model.FriendCollectionListData;
import com.zentalor.qiming.model.IndexBean;
import com.zentalor.qiming.model.LoginData;
import com.zentalor.qiming.model.MasterDetailData;
import com.zentalor.qiming.model.MasterListData;
import com.zentalor.qiming.model.MasterSayBean;
import com.zentalor.qiming.model.NewsCommentListData;
import com.zentalor.qiming.model.NewsContentData;
import com.zentalor.qiming.model.NewsIndexData;
import com.zentalor.qiming.model.NewsListData;
import com.zentalor.qiming.model.OrderDetail;
import com.zentalor.qiming.model.OrderListData;
import com.zentalor.qiming.model.OrderResult;
import com.zentalor.qiming.model.Profile;
import com.zentalor.qiming.model.QuickAccessBean;
import com.zentalor.qiming.model.ScoreListData;
import com.zentalor.qiming.model.ShaiDanDetailsBean;
import com.zentalor.qiming.model.SystemData;
import com.zentalor.qiming.model.UserInfo;
import com.zentalor.qiming.setting.Cfg;

import org.firefox.event.EventDispatcher;
import org.firefox.event.ICallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器接口
 * <p>
 * Each request is posted on a background thread to Cfg.API_URL + "?m=Api&source=android&c=Ztm&a=<action>"
 * with form fields (the logged-in user's uid and token are added where the call does not pass
 * them). When the server answers, the event named in the constructor is dispatched on the main
 * thread with an APIManagerEvent whose data is the parsed reply; "error" when the request fails or
 * the server answers with an error status (data: the server's APIResult, with its msg, if any);
 * "no_internet" when there is no connection. One manager may serve several requests.
 */
public class APIManager extends EventDispatcher {

	/**
	 * Appended to Cfg.API_URL with the action after a=. For example, "login" gives
	 * ...&c=Ztm&a=login.
	 */
	private static final String ACTION_URL = "?m=Api&source=android&c=Ztm&a=";
	/**
	 * This endpoint takes a JSON body instead of form fields, which is why GetPayInfo calls send
	 * directly.
	 */
	private static final String PAY_URL = "?m=ZTM&c=Pingpp&a=index";
	/**
	 * Static, so all managers share one handler bound to the main looper. dispatch posts to it
	 * from the worker threads.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The event type of every successful reply, whichever method made the request. Replies to
	 * different calls on one manager all arrive under this same name.
	 */
	protected String eventName;

	/**
	 * The callback is registered before any request can be sent, so the first reply always has a
	 * listener. More listeners can be added through the inherited EventDispatcher methods.
	 */
	public APIManager(String eventName, ICallBack callBack) {
		this.eventName = eventName;
		AddEventListener(eventName, callBack);
	}

	//region 系统
	public void GetSystemData() {
		// Called with no pairs, fields() still adds uid and token when a user is logged in.
		post("get_system_set", fields(), new TypeToken<APIResult<SystemData>>() {}.getType());
	}

	public void index() {
		// Always asks for page 1. shaidanMoreList takes any page and parses into the same
		// IndexBean type.
		post("index", fields("p", 1), new TypeToken<APIResult<IndexBean>>() {}.getType());
	}

	public void shaidanMoreList(int page) {
		post("get_orders_share_list", fields("p", page), new TypeToken<APIResult<IndexBean>>() {}.getType());
	}

	/**
	 * A shared order (晒单) with its master, as ShaiDanDetailsBean.
	 */
	public void shaidanDetails(String doid) {
		post("get_orders_share_info", fields("doid", doid), new TypeToken<APIResult<ShaiDanDetailsBean>>() {}.getType());
	}

	/**
	 * The reply's result is 1 when liked now, otherwise its msg says why not.
	 */
	public void shaidanDetailLike(String uid, String token, String doid) {
		post("set_divine_share_likenum", fields("uid", uid, "token", token, "doid", doid), APIResult.class);
	}
	//endregion

	//region 用户
	public void Login(String phone, String password) {
		post("login", fields("cellphone", phone, "password", password), new TypeToken<APIResult<LoginData>>() {}.getType());
	}

	public void GetProfile() {
		post("get_user_info", fields(), new TypeToken<APIResult<Profile>>() {}.getType());
	}

	public void GetNicknamePhotoByUid(String uid) {
		post("get_user_nickname_photo", fields("uid", uid), new TypeToken<APIResult<UserInfo>>() {}.getType());
	}

	public void GetScoreList(int page) {
		post("get_credit_list_by_uid", fields("p", page), new TypeToken<APIResult<ScoreListData>>() {}.getType());
	}

	public void buyScore(String uid, String token, String money) {
		// money is sent exactly as the string given; nothing here formats or checks it.
		post("balance_buy_credit", fields("uid", uid, "token", token, "money", money), APIResult.class);
	}
	//endregion

	//region 大师
	public void GetMasterList(int page) {
		post("get_master_list", fields("p", page), new TypeToken<APIResult<MasterListData>>() {}.getType());
	}

	/**
	 * order: null or "" for the default order, else "price asc|desc" or "mscore asc|desc".
	 */
	public void GetMasterListByDPID(int page, String dpid, String order) {
		// fields() drops a null order, so the server gets no order field at all, while an empty
		// string is sent as order=.
		post("get_master_list_by_dpid", fields("p", page, "dpid", dpid, "order", order),
				new TypeToken<APIResult<MasterListData>>() {}.getType());
	}

	public void GetMasterDetail(String muid) {
		post("get_master_info", fields("muid", muid), new TypeToken<APIResult<MasterDetailData>>() {}.getType());
	}

	public void MasterAttentionAdd(String muid) {
		post("user_to_master_add", fields("muid", muid), APIResult.class);
	}

	public void MasterAttentionRemove(String muid) {
		post("user_to_master_cancel", fields("muid", muid), APIResult.class);
	}
	//endregion

	//region 订单
	/**
	 * status: null for the default list, "-1" for the unpaid orders.
	 */
	public void GetMyOrderList(int page, String status) {
		// A null status leaves the field out of the request entirely.
		post("get_orders_list_by_uid", fields("p", page, "status", status),
				new TypeToken<APIResult<OrderListData>>() {}.getType());
	}

	public void GetOrderDetail(String doid) {
		post("get_orders_info", fields("doid", doid), new TypeToken<APIResult<OrderDetail>>() {}.getType());
	}

	public void SendComment(String muid, float manner, String content, String doid, float respond, float precision) {
		post("reviews_add", fields("muid", muid, "manner", manner, "content", content, "doid", doid,
				"respond", respond, "precision", precision), APIResult.class);
	}

	public void OrderBalancePay(String doid) {
		post("orders_balance_pay", fields("doid", doid), APIResult.class);
	}

	/**
	 * json: a PayRequestInfo; the reply (the payment charge) is handed over as the raw String.
	 */
	public void GetPayInfo(String json) {
		// Bypasses fields(), so no uid or token is added; the JSON is sent as given. String.class
		// tells send to hand over the reply text unparsed.
		send(Cfg.API_URL + PAY_URL, "application/json; charset=utf-8", json.getBytes(), String.class);
	}

	public void GetChatList(String doid, int page) {
		post("get_orders_follow_list_by_doid", fields("doid", doid, "p", page),
				new TypeToken<APIResult<ChatListData>>() {}.getType());
	}

	public void CheckUserChat(String uid, String muid) {
		// Parsed as a QuickAccessBean rather than an APIResult; on success the whole bean is the
		// event's data.
		post("check_user_chat", fields("uid", uid, "muid", muid), new TypeToken<QuickAccessBean<String>>() {}.getType());
	}
	//endregion

	//region 论坛
	public void GetFriendCollectionList(int page, String dtid, String status) {
		post("get_bbs_list", fields("p", page, "dtid", dtid, "status", status),
				new TypeToken<APIResult<FriendCollectionListData>>() {}.getType());
	}

	public void GetMyBBSList(int page, String dtid, String status) {
		post("get_bbs_list_by_uid", fields("p", page, "dtid", dtid, "status", status),
				new TypeToken<APIResult<FriendCollectionListData>>() {}.getType());
	}

	public void deleteMyPosts(String bid) {
		post("bbs_del", fields("bid", bid), APIResult.class);
	}

	public void GetBBSDetail(String bid) {
		post("get_bbs_info", fields("bid", bid), new TypeToken<APIResult<BBSDetailData>>() {}.getType());
	}

	public void SendBBSReply(String bid, String content) {
		// Goes out as multipart even without a picture. The null path adds no file part.
		postMultipart("bbs_reply_add", fields("bid", bid, "content", content), null);
	}

	/**
	 * imagePath: a local picture, uploaded with the reply.
	 */
	public void SendBBSReply(String bid, String content, String imagePath) {
		postMultipart("bbs_reply_add", fields("bid", bid, "content", content), imagePath);
	}

	public void SendBBSReplyReply(String bid, String fbid, String content) {
		// fbid names the reply being answered; the action is the same as for a plain reply.
		postMultipart("bbs_reply_add", fields("bid", bid, "fbid", fbid, "content", content), null);
	}

	public void SendBBSReplyUp(String fbid) {
		post("set_bbs_reply_likenum", fields("fbid", fbid), APIResult.class);
	}

	public void SendBBSReplyBestAnswer(String fbid, String bid) {
		// Once the server marks a reply with isBest 1, BBSReplyListAdapter hides the choose button
		// on every row.
		post("bbs_status_edit", fields("fbid", fbid, "bid", bid), APIResult.class);
	}

	public void masterSay(int page) {
		post("get_bbs_share_list", fields("p", page), new TypeToken<APIResult<MasterSayBean>>() {}.getType());
	}

	public void masterDetails(String sid) {
		// Parses into the same ShaiDanDetailsBean as shared orders, so one bean type serves both
		// detail screens.
		post("get_bbs_share_info", fields("sid", sid), new TypeToken<APIResult<ShaiDanDetailsBean>>() {}.getType());
	}

	/**
	 * The reply's result is 1 when liked now, otherwise its msg says why not.
	 */
	public void masterDetailLike(String uid, String token, String sid) {
		post("set_bbs_share_likenum", fields("uid", uid, "token", token, "sid", sid), APIResult.class);
	}
	//endregion

	//region 资讯
	public void GetNewsIndex() {
		post("news_index", fields(), new TypeToken<APIResult<NewsIndexData>>() {}.getType());
	}

	public void GetNewsList(String ntid, int page) {
		post("get_news_list_by_ntid", fields("ntid", ntid, "p", page), new TypeToken<APIResult<NewsListData>>() {}.getType());
	}

	public void GetNewsCommentList(String nid, int page) {
		post("get_news_reviews_list_by_nid", fields("nid", nid, "p", page),
				new TypeToken<APIResult<NewsCommentListData>>() {}.getType());
	}
	//endregion

	//region 请求
	/**
	 * Name/value pairs; null values are left out. uid and token of the logged-in user are added
	 * unless given.
	 */
	protected Map<String, String> fields(Object... nameValues) {
		// LinkedHashMap keeps the pairs in call order, so the encoded body lists them as given,
		// with uid and token last when they are added.
		Map<String, String> map = new LinkedHashMap<String, String>();
		// nameValues must come in pairs; an odd count reads past the end and throws
		// ArrayIndexOutOfBoundsException. Names must be Strings. Values may be any object and are
		// turned to text with String.valueOf, so 1.5f becomes "1.5".
		for (int i = 0; i < nameValues.length; i += 2) {
			// A null value drops its whole pair. For example, fields("p", 1, "status", null) gives
			// only p=1, plus uid and token when logged in.
			if (nameValues[i + 1] != null) {
				map.put((String) nameValues[i], String.valueOf(nameValues[i + 1]));
			}
		}
		// A uid or token given by the caller wins; otherwise the stored ones fill in. When no one
		// is logged in, neither is added.
		if (UserHelper.isLogin()) {
			if (!map.containsKey("uid")) {
				map.put("uid", UserHelper.getUserInfo().getUID());
			}
			if (!map.containsKey("token")) {
				map.put("token", UserHelper.getToken());
			}
		}
		return map;
	}

	/**
	 * Joins the fields as name=value pairs separated by &, so {p=1, uid=7} becomes p=1&uid=7, and
	 * sends them as a form body.
	 */
	protected void post(String action, Map<String, String> fields, Type type) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Names and values are both encoded as UTF-8, so a space becomes + and non-ASCII
				// text becomes %XX sequences.
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			send(Cfg.API_URL + ACTION_URL + action, "application/x-www-form-urlencoded; charset=utf-8",
					body.toString().getBytes("UTF-8"), type);
		} catch (IOException e) {
			dispatch("error", null);
		}
	}

	/**
	 * The fields as multipart/form-data, with the file at filePath (if any) as the part "image".
	 */
	protected void postMultipart(String action, Map<String, String> fields, String filePath) {
		Map<String, String> files = new LinkedHashMap<String, String>();
		// A null path leaves files empty, so postParts writes only the text fields.
		if (filePath != null) {
			files.put("image", filePath);
		}
		postParts(action, fields, files);
	}

	/**
	 * The fields, then the files (part name to local path), as multipart/form-data.
	 */
	private void postParts(String action, Map<String, String> fields, Map<String, String> files) {
		// nanoTime makes the boundary differ from one request to the next. The boundary text must
		// not appear inside any field value or file.
		final String boundary = "----APIManager" + System.nanoTime();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (Map.Entry<String, String> e : fields.entrySet()) {
				// Each text part is a boundary line, its Content-Disposition, a blank line, then
				// the raw value and CRLF. Values are not escaped, and keys go between the quotes
				// as given.
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (Map.Entry<String, String> f : files.entrySet()) {
				File file = new File(f.getValue());
				// Every file is labelled image/jpeg, whatever its real format. The filename sent
				// is only the last segment of the path.
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey() + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
				// A missing or unreadable file throws here. The whole request is then dropped and
				// error is dispatched with no data.
				InputStream in = new FileInputStream(file);
				try {
					copy(in, body);
				} finally {
					in.close();
				}
				body.write("\r\n".getBytes("UTF-8"));
			}
			// The closing delimiter ends with two dashes, which marks the end of the multipart
			// body.
			body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			// The whole body, pictures included, is held in memory before anything is sent.
			send(Cfg.API_URL + ACTION_URL + action, "multipart/form-data; boundary=" + boundary, body.toByteArray(),
					APIResult.class);
		} catch (IOException e) {
			dispatch("error", null);
		}
	}

	/**
	 * Checks the connection, then posts body on a background thread and dispatches the reply.
	 */
	protected void send(final String url, final String contentType, final byte[] body, final Type type) {
		// Connectivity is checked on the caller's thread before any thread starts. no_internet
		// still goes through the handler, so listeners receive it after this call returns.
		ConnectivityManager cm = (ConnectivityManager) ProvidenceApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			dispatch("no_internet", null);
			return;
		}
		// Starts one new thread per request, so replies to requests running at the same time can
		// arrive in any order.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String reply;
				int status;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Allows 15 s to connect and 30 s to read. A timeout is an IOException, so
					// listeners get error with no data.
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", contentType);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					status = conn.getResponseCode();
					// For a status of 400 or above the body comes from getErrorStream, which can
					// be null. An empty reply then parses to a null APIResult in the error event.
					InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					if (in != null) {
						copy(in, buf);
						in.close();
					}
					reply = buf.toString("UTF-8");
					conn.disconnect();
				} catch (IOException e) {
					dispatch("error", null);
					return;
				}
				Gson gson = new Gson();
				try {
					// Any status other than 200 is treated as an error, including 201 and 204. The
					// body is still parsed as an APIResult so its msg can reach the listener.
					if (status != HttpURLConnection.HTTP_OK) {
						dispatch("error", gson.fromJson(reply, APIResult.class));
					} else if (type == String.class) {
						dispatch(eventName, reply);
					} else {
						Object data = gson.fromJson(reply, type);
						// On a 200 with an empty body, Gson returns null, which goes out as error
						// rather than as a success with null data.
						dispatch(data == null ? "error" : eventName, data);
					}
				} catch (RuntimeException e) {
					dispatch("error", null);
				}
			}
		});
		// A daemon thread, so a pending request does not keep the process's JVM from exiting.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Wraps type and data in an APIManagerEvent. It posts even when already on the main thread, so
	 * delivery always waits for a later turn of the looper.
	 */
	protected void dispatch(final String type, final Object data) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				DispatchEvent(new APIManagerEvent<Object>(type, data));
			}
		});
	}

	/**
	 * Closes neither stream; the callers close them.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		// read on a non-empty buffer returns at least one byte, or -1 at the end, so the > 0 test
		// stops exactly at the end of the stream.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
	//endregion

	//region 论坛与资讯: 发帖, 名师日志, 文章
	/**
	 * A user's new post; pics: local pictures, uploaded as image0, image1, ...
	 */
	public void SendBBS(String dtid, String content, int credit, String doName, int sex, String birthday,
			String birthAddress, String nowAddress, List<String> pics) {
		// credit and sex are ints and are sent as decimal text. A null string, such as a missing
		// birthday, is dropped by fields().
		postMultipartFiles("bbs_add", fields("dtid", dtid, "content", content, "credit", credit, "doname", doName,
				"sex", sex, "birthday", birthday, "birth_address", birthAddress, "now_address", nowAddress), pics);
	}

	/**
	 * A master's new "master says" post; pics as in SendBBS.
	 */
	public void SendMasterSay(String title, String content, List<String> pics) {
		postMultipartFiles("bbs_share_add", fields("title", title, "content", content), pics);
	}

	public void GetNewsContent(String nid) {
		post("get_news_info", fields("nid", nid), new TypeToken<APIResult<NewsContentData>>() {}.getType());
	}

	/**
	 * The fields as multipart/form-data, with the files as the parts image0, image1, ...
	 */
	protected void postMultipartFiles(String action, Map<String, String> fields, List<String> filePaths) {
		// filePaths must not be null; an empty list sends only the fields. Three pictures become
		// the parts image0, image1 and image2, in list order.
		Map<String, String> files = new LinkedHashMap<String, String>();
		for (int i = 0; i < filePaths.size(); i++) {
			files.put("image" + i, filePaths.get(i));
		}
		postParts(action, fields, files);
	}
	//endregion

	//region 下单、评价列表、晒单、追问
	/**
	 * Places an order for a product of a master; the reply's data is the OrderResult to pay.
	 */
	public void AddOrder(String muid, String dpid, String doName, String birthday, String birthAddress,
			String nowAddress, String industry, String content) {
		// Any of the eight fields that is null is left out of the request.
		post("orders_add", fields("muid", muid, "dpid", dpid, "doname", doName, "birthday", birthday,
				"birth_address", birthAddress, "now_address", nowAddress, "industry", industry, "content", content),
				new TypeToken<APIResult<OrderResult>>() {}.getType());
	}

	public void GetCommentList(String muid, int page) {
		post("get_reviews_list_by_muid", fields("muid", muid, "p", page),
				new TypeToken<APIResult<CommentListData>>() {}.getType());
	}

	public void ShareOrder(String doid, String content) {
		post("orders_share_add", fields("doid", doid, "content", content), APIResult.class);
	}

	/**
	 * A follow-up question (or, from the master, an answer) on an order.
	 */
	public void SendQuestion(String doid, String content) {
		post("orders_follow_add", fields("doid", doid, "content", content), APIResult.class);
	}
	//endregion

	//region 我的
	public void EditNickName(String nickname) {
		post("nickname_edit", fields("nickname", nickname), APIResult.class);
	}
	//endregion
}
