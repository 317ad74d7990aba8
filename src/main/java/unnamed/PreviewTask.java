/*
 * Loads an item's details off the main thread, then on the main thread: mode 1 rebinds the banner
 * if the item is still its item (the 220 ms preview of refreshFeatured), mode 2 opens the player,
 * mode 3 the details dialog. A failed load in modes 2 and 3 says why.
 */
package unnamed;

import org.json.JSONObject;

public final class PreviewTask implements Runnable {
	public final HomeScreen screen;
	public final ContentItem item;
	public final int mode;

	public PreviewTask(HomeScreen screen, ContentItem item, int mode) {
		this.screen = screen;
		this.item = item;
		this.mode = mode;
	}

	@Override
	public void run() {
		final int token = screen.generation;
		java.util.concurrent.Future future = screen.config.executor.submit(() -> {
			JSONObject details;
			try {
				details = screen.config.loadDetails(item);
			} catch (Exception e) {
				if (mode != 1) screen.activity.handler.post(() -> screen.activity.showMessage(AppUtils.getErrorMessage(e)));
				return;
			}
			screen.activity.handler.post(() -> {
				if (mode == 2) {
					new PlayerScreen(screen.activity, item, details).show();
				} else if (mode == 3) {
					DetailsDialog.show(screen.activity, item, details);
				} else if (token == screen.generation && screen.getCurrentItem() == item) {
					screen.refreshFeatured();
				}
			});
		});
		if (mode == 1) screen.previewFuture = future;
	}
}
