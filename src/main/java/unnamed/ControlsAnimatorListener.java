/*
 * Start and end of the player controls' animators. 0: the shared fade-out leaves the background
 * and the center and minimal controls invisible. 1: the shared fade-in makes the background and
 * center controls visible (the minimal controls stay invisible: there is no minimal mode). 2 and
 * 3: the show and show-full sets pass through state 4 (showing) to state 0 (shown). 4: overflow
 * show puts the extra controls at their start, off to the right, then hides the basic controls.
 * 5: overflow hide brings the basic controls back, then hides the extra controls.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ControlsAnimatorListener extends AnimatorListenerAdapter {
	public final PlayerControlsAnimator animator;
	public final int code;

	public ControlsAnimatorListener(PlayerControlsAnimator animator, int code) {
		this.animator = animator;
		this.code = code;
	}

	public static void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		PlayerControlsAnimator animator = this.animator;
		switch (code) {
			case 1:
				setVisibility(animator.backgroundView, View.VISIBLE);
				setVisibility(animator.centerControls, View.VISIBLE);
				setVisibility(animator.minimalControls, View.INVISIBLE);
				return;
			case 2:
			case 3:
				animator.setVisibilityState(4);
				return;
			case 4: {
				View scroll = animator.extraControlsScroll;
				if (scroll != null) {
					scroll.setVisibility(View.VISIBLE);
					scroll.setTranslationX(scroll.getWidth());
					scroll.scrollTo(scroll.getWidth(), 0);
				}
				return;
			}
			case 5:
				setVisibility(animator.basicControls, View.VISIBLE);
				return;
			default:
				return;
		}
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		PlayerControlsAnimator animator = this.animator;
		switch (code) {
			case 0:
				setVisibility(animator.backgroundView, View.INVISIBLE);
				setVisibility(animator.centerControls, View.INVISIBLE);
				setVisibility(animator.minimalControls, View.INVISIBLE);
				return;
			case 2:
			case 3:
				animator.setVisibilityState(0);
				return;
			case 4:
				setVisibility(animator.basicControls, View.INVISIBLE);
				return;
			case 5:
				setVisibility(animator.extraControlsScroll, View.INVISIBLE);
				return;
			default:
				return;
		}
	}
}
