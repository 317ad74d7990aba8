/*
 * Watch progress, My List and play history per profile, kept in prefs as one JSON object a
 * profile: item key -> {pos, dur, seq, plays, list, listSeq}. seq numbers grow with every write,
 * so they order the lists newest first without depending on the clock.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProgressStore {
	public final SharedPreferences prefs;

	public ProgressStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public JSONObject load(String profileId) {
		try {
			return new JSONObject(prefs.getString("progress_" + profileId, "{}"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public void save(String profileId, JSONObject data) {
		prefs.edit().putString("progress_" + profileId, data.toString()).apply();
	}

	public JSONObject entry(JSONObject data, String key) throws JSONException {
		JSONObject entry = data.optJSONObject(key);
		if (entry == null) data.put(key, entry = new JSONObject());
		return entry;
	}

	public long nextSeq(JSONObject data) throws JSONException {
		long seq = data.optLong("#seq") + 1;
		data.put("#seq", seq);
		return seq;
	}

	/** Milliseconds watched of item, 0 when never started or played to the end. */
	public long progressOf(ContentItem item, String profileId) {
		JSONObject entry = load(profileId).optJSONObject(item.key);
		return entry == null ? 0L : entry.optLong("pos");
	}

	public boolean isInList(ContentItem item, String profileId) {
		JSONObject entry = load(profileId).optJSONObject(item.key);
		return entry != null && entry.optBoolean("list");
	}

	public void setInList(ContentItem item, String profileId, boolean inList) {
		try {
			JSONObject data = load(profileId);
			JSONObject entry = entry(data, item.key);
			entry.put("list", inList);
			entry.put("listSeq", nextSeq(data));
			save(profileId, data);
		} catch (JSONException ignored) {
		}
	}

	/** Keeps where playback stopped and records the item as played now. */
	public void savePosition(ContentItem item, String profileId, long positionMs, long durationMs) {
		try {
			JSONObject data = load(profileId);
			JSONObject entry = entry(data, item.key);
			entry.put("pos", positionMs);
			entry.put("dur", durationMs);
			entry.put("seq", nextSeq(data));
			save(profileId, data);
		} catch (JSONException ignored) {
		}
	}

	/** An item played to its end counts as watched once more and has nothing left to resume. */
	public void markWatched(ContentItem item, String profileId) {
		try {
			JSONObject data = load(profileId);
			JSONObject entry = entry(data, item.key);
			entry.put("pos", 0L);
			entry.put("plays", entry.optInt("plays") + 1);
			entry.put("seq", nextSeq(data));
			save(profileId, data);
		} catch (JSONException ignored) {
		}
	}

	/**
	 * Item keys of one list: "favorites" (My List, last added first), "resume" (started and not
	 * finished, newest first), "watched" (played to the end, most often first) or "history"
	 * (everything played, newest first).
	 */
	public List<String> keys(String profileId, String list) {
		JSONObject data = load(profileId);
		ArrayList<String> keys = new ArrayList<>();
		for (Iterator<String> it = data.keys(); it.hasNext(); ) {
			String key = it.next();
			JSONObject entry = data.optJSONObject(key);
			if (entry == null) continue;
			boolean wanted;
			switch (list) {
				case "favorites": wanted = entry.optBoolean("list"); break;
				case "resume": wanted = entry.optLong("pos") > 0; break;
				case "watched": wanted = entry.optInt("plays") > 0; break;
				default: wanted = entry.optLong("seq") > 0; break;
			}
			if (wanted) keys.add(key);
		}
		keys.sort((a, b) -> {
			JSONObject x = data.optJSONObject(a), y = data.optJSONObject(b);
			if (list.equals("favorites")) return Long.compare(y.optLong("listSeq"), x.optLong("listSeq"));
			if (list.equals("watched") && x.optInt("plays") != y.optInt("plays")) return y.optInt("plays") - x.optInt("plays");
			return Long.compare(y.optLong("seq"), x.optLong("seq"));
		});
		return keys;
	}

	/** Forgets positions and plays; My List stays. */
	public void clearHistory(String profileId) {
		JSONObject data = load(profileId);
		for (Iterator<String> it = data.keys(); it.hasNext(); ) {
			JSONObject entry = data.optJSONObject(it.next());
			if (entry == null) continue;
			entry.remove("pos");
			entry.remove("plays");
			entry.remove("seq");
		}
		save(profileId, data);
	}
}
