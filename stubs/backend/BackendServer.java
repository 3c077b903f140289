// Stand-in for the app's backend server (index.php?c=<controller>&a=<action>, form fields in,
// JSON out). Started by main (port from the argument) or in-process by tests with start(0);
// each start loads a fresh store from seed.json. The actions live by area in *Actions classes.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

	private final HttpServer http;
	private final Store store = Store.load();
	private final Map<String, Action> actions = new HashMap<>();
	private final File uploads;

	private BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newFixedThreadPool(4));
		uploads = Files.createTempDirectory("backend-uploads").toFile();
		SystemActions.register(this);
		UserActions.register(this);
		MasterActions.register(this);
		OrderActions.register(this);
		ChatActions.register(this);
		BBSActions.register(this);
		NewsActions.register(this);
		http.createContext("/", this::serve);
		http.start();
	}

	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port);
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend on http://127.0.0.1:" + s.getPort() + "/index.php");
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
		File[] files = uploads.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
		uploads.delete();
	}

	public Store store() {
		return store;
	}

	/** Registers an action of the app's API controller (c=Ztm). */
	public void on(String action, Action handler) {
		on("Ztm", action, handler);
	}

	public void on(String controller, String action, Action handler) {
		actions.put(controller + "/" + action, handler);
	}

	/** Test-only: what the payment service does when a charge is paid — the order becomes paid. */
	public void markOrderPaid(String doid) {
		synchronized (store) {
			OrderActions.markPaid(store, doid);
		}
	}

	/** Saves an uploaded file; answers the URL it is served at. */
	String saveUpload(String fileName, byte[] data) throws IOException {
		String name = System.nanoTime() + "_" + new File(fileName).getName().replaceAll("[^A-Za-z0-9._-]", "_");
		Files.write(new File(uploads, name).toPath(), data);
		return "http://127.0.0.1:" + getPort() + "/uploads/" + name;
	}

	private void serve(HttpExchange ex) throws IOException {
		int status = 200;
		String out;
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/uploads/")) {
				File f = new File(uploads, new File(path).getName());
				send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0], "application/octet-stream");
				return;
			}
			Map<String, String> q = new HashMap<>();
			String query = ex.getRequestURI().getRawQuery();
			Request req = new Request(this, query, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
			Action action = actions.get(q.getOrDefault("c", "Ztm") + "/" + q.get("a"));
			if (action == null) {
				throw new ApiException(404, "未知接口 " + q.get("a"));
			}
			Object reply;
			synchronized (store) {
				reply = action.handle(req);
			}
			out = reply.toString();
		} catch (ApiException e) {
			status = e.status;
			out = Reply.result(0, e.getMessage(), null).toString();
		} catch (RuntimeException e) {
			status = 500;
			out = Reply.result(0, "服务器错误: " + e, null).toString();
		}
		send(ex, status, out.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
