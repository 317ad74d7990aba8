/*
 * A click that carries an index. Code 0: a banner dot selects that featured item of the home
 * screen. Code 1: runs that action of a Runnable array. Code 2: chooses that row of a settings list.
 */
package unnamed;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
	public final int index;
	public final int code;
	public final Object target;

	public IndexClickListener(int index, int code, Object target) {
		this.index = index;
		this.code = code;
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		switch (code) {
			case 0: {
				HomeScreen screen = (HomeScreen) target;
				screen.featuredItem = null;
				screen.selectedIndex = index;
				screen.refresh();
				return;
			}
			case 1:
				((Runnable[]) target)[index].run();
				return;
			default:
				((SubSettingsAdapter) target).host.onSpeedSelected(index);
		}
	}
}
