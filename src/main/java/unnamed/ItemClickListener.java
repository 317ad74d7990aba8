/*
 * A card's click on home or in a list: opens the item's details (PreviewTask mode 3), through the
 * activity's parental check.
 */
package unnamed;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
	public final HomeScreen screen;
	public final ContentItem item;
	public final int code;

	public ItemClickListener(HomeScreen screen, ContentItem item, int code) {
		this.screen = screen;
		this.item = item;
		this.code = code;
	}

	@Override
	public void onClick(View view) {
		this.screen.activity.runForItem(this.item, new PreviewTask(this.screen, this.item, 3));
	}
}
