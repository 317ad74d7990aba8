/*
 * Start and end of the three hide sets of PlayerControlsAnimator. Each hide passes through state
 * 3 (hiding); code 0 (hide) ends in state 1 with the progress bar still showing, codes 1
 * (minimize) and 2 (hide all) end in state 2. A show asked for while hiding (showAfterHide) is posted
 * on the host once the hide ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class HostAnimatorListener extends AnimatorListenerAdapter {
	public final PlayerControlsAnimator animator;
	public final PlayerSettingsView host;
	public final int code;

	public HostAnimatorListener(PlayerControlsAnimator animator, PlayerSettingsView host, int code) {
		this.animator = animator;
		this.host = host;
		this.code = code;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		animator.setVisibilityState(3);
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		animator.setVisibilityState(code == 0 ? 1 : 2);
		if (animator.showAfterHide) {
			host.post(animator.showDelayTask);
			animator.showAfterHide = false;
		}
	}
}
