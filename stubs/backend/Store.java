// Stand-in for the app's backend server (its data store): the tables of seed.json, held in memory
// as JSON objects, changed by the actions and read back by them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class Store {

	private final JsonObject root;
	private int pageSize = 10;

	private Store(JsonObject root) {
		this.root = root;
	}

	/** A fresh store from stubs/backend/seed.json (class path first, then the file). */
	public static Store load() {
		try (InputStream in = openSeed(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new Store(JsonParser.parseReader(r).getAsJsonObject());
		} catch (IOException e) {
			throw new IllegalStateException("seed.json not readable", e);
		}
	}

	private static InputStream openSeed() throws IOException {
		InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
		if (in != null) {
			return in;
		}
		return Files.newInputStream(new File("stubs/backend/seed.json").toPath());
	}

	public JsonObject system() {
		return root.getAsJsonObject("system");
	}

	public JsonArray table(String name) {
		return root.getAsJsonArray(name);
	}

	public List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : table(table)) {
			if (filter.test(e.getAsJsonObject())) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	public JsonObject find(String table, String key, String value) {
		for (JsonElement e : table(table)) {
			if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public int count(String table, Predicate<JsonObject> filter) {
		return rows(table, filter).size();
	}

	public void add(String table, JsonObject row) {
		table(table).add(row);
	}

	public void remove(String table, Predicate<JsonObject> filter) {
		JsonArray t = table(table);
		for (int i = t.size() - 1; i >= 0; i--) {
			if (filter.test(t.get(i).getAsJsonObject())) {
				t.remove(i);
			}
		}
	}

	/** The next numeric id of a table's key column, as text. */
	public String nextId(String table, String key) {
		long max = 0;
		for (JsonElement e : table(table)) {
			try {
				max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
			} catch (NumberFormatException ignored) {
			}
		}
		return String.valueOf(max + 1);
	}

	public JsonObject user(String uid) {
		return find("users", "UID", uid);
	}

	/** The user whose uid and token match, or null. */
	public JsonObject user(String uid, String token) {
		JsonObject u = user(uid);
		return u != null && token != null && !token.isEmpty() && token.equals(str(u, "Token")) ? u : null;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	public static int num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	public static double money(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}

	/** Newest first by CreateTime; rows of one second by id (a table's first column), as a server's ids order them. */
	public static final Comparator<JsonObject> NEWEST =
			Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "CreateTime")))
					.thenComparingLong(o -> Long.parseLong(o.entrySet().iterator().next().getValue().getAsString()))
					.reversed();

	/** Test-only: rows per page (10 by default). */
	public void setPageSize(int size) {
		pageSize = size;
	}

	/** A page (1-based) of rows in a BaseList shape: list (absent past the end) and pages. */
	public JsonObject page(List<JsonObject> all, int p, java.util.function.Function<JsonObject, JsonObject> view) {
		JsonObject out = new JsonObject();
		int pages = (all.size() + pageSize - 1) / pageSize;
		out.addProperty("pages", pages);
		int from = (Math.max(p, 1) - 1) * pageSize;
		if (from < all.size()) {
			JsonArray list = new JsonArray();
			for (JsonObject o : all.subList(from, Math.min(all.size(), from + pageSize))) {
				list.add(view.apply(o));
			}
			out.add("list", list);
		}
		return out;
	}

	/** A copy of the row without the given keys. */
	public static JsonObject without(JsonObject o, String... keys) {
		JsonObject c = o.deepCopy();
		for (String k : keys) {
			c.remove(k);
		}
		return c;
	}
}
