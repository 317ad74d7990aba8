/*
 * Stand-in for the catalog server (a host this project talks to, not part of it): a small HTTP
 * server on 127.0.0.1 that answers from stubs/catalog.json.
 *   GET /catalog                 -> {"settings": {...}, "items": [every item without its details]}
 *   GET /details/<type>/<id>     -> that item's details, 404 for an unknown one
 *   GET /img/<name>.png          -> a placeholder image from stubs/img, 404 for an unknown one
 * Paths in the data that start with /img/ or /media/ (streams) are answered as full URLs on this
 * server; it serves no video: the player needs only the address.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogServer {
	public static final Path DIR = Paths.get(System.getProperty("user.dir"), "stubs");
	public final HttpServer server;

	public CatalogServer(HttpServer server) {
		this.server = server;
	}

	/** Starts a server on a free port of 127.0.0.1. */
	public static CatalogServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		CatalogServer catalog = new CatalogServer(http);
		http.createContext("/", catalog::handle);
		http.start();
		return catalog;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String[] parts = exchange.getRequestURI().getPath().split("/");
		try {
			if (parts.length == 2 && parts[1].equals("catalog")) {
				JSONObject data = load();
				JSONArray items = data.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) items.getJSONObject(i).remove("details");
				send(exchange, 200, "application/json", json(data));
				return;
			}
			if (parts.length == 4 && parts[1].equals("details")) {
				String type = URLDecoder.decode(parts[2], "UTF-8"), id = URLDecoder.decode(parts[3], "UTF-8");
				JSONArray items = load().getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					if (item.getString("type").equals(type) && item.getString("id").equals(id)) {
						send(exchange, 200, "application/json", json(item.optJSONObject("details") == null ? new JSONObject() : item.getJSONObject("details")));
						return;
					}
				}
			}
			Path image = DIR.resolve("img").resolve(parts[parts.length - 1]);
			if (parts.length == 3 && parts[1].equals("img") && Files.isRegularFile(image)) {
				send(exchange, 200, "image/png", Files.readAllBytes(image));
				return;
			}
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	public JSONObject load() throws IOException, JSONException {
		return new JSONObject(new String(Files.readAllBytes(DIR.resolve("catalog.json")), StandardCharsets.UTF_8));
	}

	public byte[] json(JSONObject value) {
		String text = value.toString();
		for (String dir : new String[]{"img", "media"}) {
			text = text.replace("\"\\/" + dir + "\\/", "\"" + url() + "/" + dir + "/").replace("\"/" + dir + "/", "\"" + url() + "/" + dir + "/");
		}
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
