/*
 * The timed steps of the player controls, posted on the PlayerSettingsView host. The code picks
 * the step: 0 shows the controls again (posted when a show was asked for during a hide), 1
 * refreshes the time text every second while the controls show, 3 hides everything at once from
 * state 0, 4 hides the progress bar left in state 1, 5 hides all but the progress bar and leaves
 * the bar 2 s more, 6 hides the controls without animation (animationEnabled off).
 */
package unnamed;

public final class ControlsTask implements Runnable {
	public final PlayerControlsAnimator animator;
	public final int code;

	public ControlsTask(PlayerControlsAnimator animator, int code) {
		this.animator = animator;
		this.code = code;
	}

	@Override
	public final void run() {
		PlayerControlsAnimator animator = this.animator;
		switch (code) {
			case 0:
				animator.showControls();
				return;
			case 1:
				animator.host.updateProgress();
				if (animator.visibilityState != 2) {
					animator.host.postDelayed(this, 1000L);
				}
				return;
			case 3:
				animator.hideMinimalAnimatorSet.start();
				return;
			case 4:
				animator.minimizeAnimatorSet.start();
				return;
			case 5:
				animator.hideAnimatorSet.start();
				animator.postDelayedIfPositive(animator.minimizeTask, 2000L);
				return;
			case 6:
				animator.setVisibilityState(2);
				return;
			default:
				return;
		}
	}
}
