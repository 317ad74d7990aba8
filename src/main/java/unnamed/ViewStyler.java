/*
 * Makes a view a focusable button with a RoundedRectDrawable background.
 */
package unnamed;

import android.view.View;

public abstract class ViewStyler {
	public static void apply(View view, float radius, int color, boolean primary) {
		view.setBackground(new RoundedRectDrawable(radius, color, primary, false));
		view.setFocusable(true);
		view.setClickable(true);
	}
}
