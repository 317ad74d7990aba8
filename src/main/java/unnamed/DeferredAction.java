/*
 * Layout work of the player controls, done after a layout pass. Code 2 is registered by the
 * PlayerSettingsView host as its layout-change listener: when the width changes it posts itself,
 * then fits the bottom bar. Every basic control goes back to exo_basic_controls and the overflow
 * button hides; when the time and the controls are wider than the host, the first controls move
 * to exo_extra_controls (before its last child, the overflow hide button) and the overflow show
 * button appears. When everything fits, extra controls that are showing slide out.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class DeferredAction implements View.OnLayoutChangeListener, Runnable {
	public final PlayerControlsAnimator animator;
	public final int code;

	public DeferredAction(PlayerControlsAnimator animator, int code) {
		this.animator = animator;
		this.code = code;
	}

	@Override
	public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (code == 2 && right - left != oldRight - oldLeft) {
			view.post(this);
		}
	}

	@Override
	public final void run() {
		if (code == 2) {
			fitControls();
		}
	}

	public final void fitControls() {
		PlayerControlsAnimator animator = this.animator;
		ViewGroup basic = animator.basicControls;
		ViewGroup extra = animator.extraControls;
		if (basic == null || extra == null) {
			return;
		}
		PlayerSettingsView host = animator.host;
		int width = host.getWidth() - host.getPaddingLeft() - host.getPaddingRight();
		while (extra.getChildCount() > 1) {
			View control = extra.getChildAt(extra.getChildCount() - 2);
			extra.removeView(control);
			basic.addView(control, 0);
		}
		View overflowShow = animator.overflowShow;
		if (overflowShow != null) {
			overflowShow.setVisibility(View.GONE);
		}
		// The last basic control is the overflow show button, left out while it is hidden.
		int last = basic.getChildCount() - 1;
		int used = PlayerControlsAnimator.getViewWidthWithMargins(animator.timeBar);
		for (int i = 0; i < last; i++) {
			used += PlayerControlsAnimator.getViewWidthWithMargins(basic.getChildAt(i));
		}
		if (used <= width) {
			View scroll = animator.extraControlsScroll;
			if (scroll != null && scroll.getVisibility() == View.VISIBLE && !animator.hideAlphaAnimator.isStarted()) {
				animator.showAlphaAnimator.cancel();
				animator.hideAlphaAnimator.start();
			}
			return;
		}
		if (overflowShow != null) {
			overflowShow.setVisibility(View.VISIBLE);
			used += PlayerControlsAnimator.getViewWidthWithMargins(overflowShow);
		}
		ArrayList<View> moved = new ArrayList<>();
		for (int i = 0; i < last && used > width; i++) {
			View control = basic.getChildAt(i);
			used -= PlayerControlsAnimator.getViewWidthWithMargins(control);
			moved.add(control);
		}
		basic.removeViews(0, moved.size());
		for (View control : moved) {
			extra.addView(control, extra.getChildCount() - 1);
		}
	}
}
