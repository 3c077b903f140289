// Stand-in for the app's backend server: the envelope the app's models read
// (APIResult: result, msg, data).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Reply {
	private static final Gson GSON = new Gson();

	public static JsonObject ok(Object data) {
		return result(1, "", data);
	}

	public static JsonObject msg(String msg) {
		return result(1, msg, null);
	}

	/** result 1 = done, 0 = understood but nothing changed (msg says why). */
	public static JsonObject result(int result, String msg, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("result", result);
		o.addProperty("msg", msg);
		if (data != null) {
			o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
		}
		return o;
	}
}
