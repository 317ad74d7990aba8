/*
 * Focuses a card once its row has laid it out, unless a newer focus request came since (pass no
 * longer equals the screen's scrollGeneration).
 */
package unnamed;

import android.view.View;

public final class RowFocusTask implements Runnable {
	public final BaseScreen screen;
	public final int pass;
	public final ContentRow row;
	public final int target;

	public RowFocusTask(BaseScreen screen, int pass, ContentRow row, int target) {
		this.screen = screen;
		this.pass = pass;
		this.row = row;
		this.target = target;
	}

	@Override
	public void run() {
		if (pass != screen.scrollGeneration) return;
		View card = row.recycler.getLayoutManager().findViewByPosition(target);
		if (card != null) card.requestFocus();
	}
}
