/*
 * A focused card becomes the banner's item; its details follow through refreshFeatured's delayed
 * preview.
 */
package unnamed;

import android.view.View;

public final class CardFocusListener implements View.OnFocusChangeListener {
	public final HomeScreen screen;
	public final ContentRow row;
	public final int position;
	public final ContentItem item;

	public CardFocusListener(HomeScreen screen, ContentRow row, int position, ContentItem item) {
		this.screen = screen;
		this.row = row;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && screen.featuredItem != item) {
			screen.featuredItem = item;
			screen.refreshFeatured();
		}
	}
}
