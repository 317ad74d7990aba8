/*
 * Click listener of the player controls. Code 8 serves both overflow buttons: the timeout starts
 * again, and exo_overflow_show slides the extra controls in while exo_overflow_hide slides them
 * out.
 */
package unnamed;

import android.view.View;

import com.lumiplay.tv.R;

public final class ClickHandler implements View.OnClickListener {
	public final PlayerControlsAnimator animator;
	public final int code;

	public ClickHandler(PlayerControlsAnimator animator, int code) {
		this.animator = animator;
		this.code = code;
	}

	@Override
	public final void onClick(View view) {
		switch (code) {
			case 8:
				animator.scheduleHide();
				if (view.getId() == R.id.exo_overflow_show) {
					animator.showAlphaAnimator.start();
				} else if (view.getId() == R.id.exo_overflow_hide) {
					animator.hideAlphaAnimator.start();
				}
				return;
			default:
				return;
		}
	}
}
