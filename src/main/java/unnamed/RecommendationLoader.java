/*
 * Loads an item's details off the main thread. Code 2: for a recommendation slot, handed to
 * loadRecommendation (the slot's 1.5 s fallback is then dropped). Otherwise: for the banner item,
 * put into jsonCache and the banner refreshed; pendingKey is cleared either way, and a key whose
 * details failed is kept in hiddenKeys so it is not asked for again.
 */
package unnamed;

import org.json.JSONObject;

public final class RecommendationLoader implements Runnable {
	public final HomeScreen screen;
	public final ContentItem item;
	public final DelayedRecommendation timeout;
	public final Recommendation slot;
	public final JSONObject cached;
	public final int token;
	public final String key;
	public final int code;

	public RecommendationLoader(HomeScreen screen, ContentItem item, DelayedRecommendation timeout, Recommendation slot, int token, int code) {
		this.screen = screen;
		this.item = item;
		this.timeout = timeout;
		this.slot = slot;
		this.cached = null;
		this.token = token;
		this.key = item.key;
		this.code = code;
	}

	public RecommendationLoader(HomeScreen screen, ContentItem item, JSONObject cached, int token, String key) {
		this.screen = screen;
		this.item = item;
		this.timeout = null;
		this.slot = null;
		this.cached = cached;
		this.token = token;
		this.key = key;
		this.code = 0;
	}

	@Override
	public void run() {
		JSONObject details;
		try {
			details = screen.config.loadDetails(item);
		} catch (Exception e) {
			if (code != 2) screen.activity.handler.post(() -> {
				if (token != screen.generation) return;
				screen.hiddenKeys.add(key);
				screen.pendingKey = "";
			});
			return;
		}
		screen.activity.handler.post(() -> {
			if (code == 2) {
				screen.activity.handler.removeCallbacks(timeout);
				screen.loadRecommendation(slot, details, token);
				return;
			}
			if (token != screen.generation) return;
			screen.pendingKey = "";
			if (details != cached) {
				screen.jsonCache.put(key, details);
				screen.refresh();
			}
		});
	}
}
