/*
 * The app's settings and catalog. The catalog and each item's details come over HTTP from the
 * catalog server at the address in the "server_url" setting: GET <server>/catalog gives
 * {"settings": {...}, "items": [...]}, GET <server>/details/<type>/<id> gives one item's details.
 * The server's settings are kept in prefs too, so listeners such as LogoView hear of a change.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig {
	public final Context context;
	public final SharedPreferences prefs;
	public JSONObject remoteConfig;
	public final ExecutorService executor = Executors.newFixedThreadPool(3);
	public final Executor loaderPool = Executors.newSingleThreadExecutor();
	/** Items by type ("movie", "series", "live"); each load puts new list objects in. */
	public final Map<String, List<ContentItem>> itemsByType = new ConcurrentHashMap<>();
	public final Map<String, JSONObject> details = new ConcurrentHashMap<>();
	public final ProgressStore progressStore;
	public String profileId;

	public AppConfig(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		this.progressStore = new ProgressStore(prefs);
		this.profileId = prefs.getString("profile", "principal");
		JSONObject saved;
		try {
			saved = new JSONObject(prefs.getString("remote_config", "{}"));
		} catch (JSONException e) {
			saved = new JSONObject();
		}
		this.remoteConfig = saved;
	}

	public String serverUrl() {
		return prefs.getString("server_url", "");
	}

	public void setServerUrl(String url) {
		prefs.edit().putString("server_url", url.trim()).apply();
		details.clear();
	}

	/** Fetches the whole catalog; call it off the main thread. One from an address changed meanwhile is not kept. */
	public void loadCatalog() throws IOException, JSONException {
		String server = serverUrl();
		JSONObject catalog = new JSONObject(get("/catalog"));
		JSONArray items = catalog.optJSONArray("items");
		Map<String, List<ContentItem>> byType = new java.util.HashMap<>();
		for (String type : new String[]{"movie", "series", "live"}) byType.put(type, new ArrayList<>());
		for (int i = 0; items != null && i < items.length(); i++) {
			ContentItem item = new ContentItem(items.getJSONObject(i));
			List<ContentItem> list = byType.get(item.type);
			if (list != null) list.add(item);
		}
		if (!server.equals(serverUrl())) throw new IOException("Endereço do servidor trocado durante a carga.");
		itemsByType.putAll(byType);
		JSONObject settings = catalog.optJSONObject("settings");
		remoteConfig = settings == null ? new JSONObject() : settings;
		prefs.edit().putString("remote_config", remoteConfig.toString()).apply();
	}

	/** Fetches one item's details, or gives the ones already loaded; call it off the main thread. */
	public JSONObject loadDetails(ContentItem item) throws IOException, JSONException {
		JSONObject known = details.get(item.key);
		if (known != null) return known;
		JSONObject loaded = new JSONObject(get("/details/" + URLEncoder.encode(item.type, "UTF-8") + "/" + URLEncoder.encode(item.id, "UTF-8")));
		details.put(item.key, loaded);
		return loaded;
	}

	public String get(String path) throws IOException {
		String server = serverUrl();
		if (server.isEmpty()) throw new IOException("Servidor não configurado. Informe o endereço em Conta e suporte.");
		HttpURLConnection connection = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + path).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(15000);
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) throw new IOException("Servidor respondeu HTTP " + code);
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
				return out.toString(StandardCharsets.UTF_8.name());
			}
		} finally {
			connection.disconnect();
		}
	}

	/** The loaded details when there are any, else the item's own catalog json. */
	public JSONObject jsonFor(ContentItem item) {
		JSONObject loaded = details.get(item.key);
		return loaded != null ? loaded : item.json;
	}

	public JSONObject findDetails(ContentItem item) {
		return details.get(item.key);
	}

	public List<ContentItem> items(String type) {
		return itemsByType.getOrDefault(type, Collections.emptyList());
	}

	public ContentItem itemForKey(String key) {
		for (List<ContentItem> list : itemsByType.values()) {
			for (ContentItem item : list) if (item.key.equals(key)) return item;
		}
		return null;
	}

	public boolean isHidden(ContentItem item) {
		return item.json.optBoolean("hidden");
	}

	/** Adult items are behind the parental PIN. */
	public boolean isBlocked(ContentItem item) {
		return item.json.optBoolean("adult");
	}

	public boolean isKids(ContentItem item) {
		return item.json.optBoolean("kids");
	}

	public boolean checkPin(String pin) {
		return prefs.getString("parental_pin", "0000").equals(pin);
	}

	public void setPin(String pin) {
		prefs.edit().putString("parental_pin", pin).apply();
	}

	public boolean clock12h() {
		return prefs.getBoolean("clock_12h", false);
	}

	/** Drops the loaded details and the images held in memory. */
	public void clearCache() {
		details.clear();
		Glide.get(context).clearMemory();
	}
}
