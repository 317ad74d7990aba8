/*
 * Code 2: the 1.5 s fallback for a recommendation slot whose details are late; the slot goes on
 * with the json already known for the item.
 */
package unnamed;

public final class DelayedRecommendation implements Runnable {
	public final HomeScreen screen;
	public final Recommendation slot;
	public final ContentItem item;
	public final int token;
	public final int code;

	public DelayedRecommendation(HomeScreen screen, Recommendation slot, ContentItem item, int token, int code) {
		this.screen = screen;
		this.slot = slot;
		this.item = item;
		this.token = token;
		this.code = code;
	}

	@Override
	public void run() {
		screen.loadRecommendation(slot, screen.config.jsonFor(item), token);
	}
}
