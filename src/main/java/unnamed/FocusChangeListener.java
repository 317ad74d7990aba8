/*
 * Watches focus moving inside the home content. Code 0: a focused banner button brings the banner
 * back into view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
	public final BaseScreen screen;
	public final int code;

	public FocusChangeListener(BaseScreen screen, int code) {
		this.screen = screen;
		this.code = code;
	}

	@Override
	public void onGlobalFocusChanged(View oldFocus, View newFocus) {
		if (code == 0 && newFocus != null && newFocus.getParent() == screen.bannerLayout) {
			screen.scrollView.scrollTo(0, 0);
		}
	}
}
