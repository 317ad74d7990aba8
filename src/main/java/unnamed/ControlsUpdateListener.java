/*
 * Frame updates of the player controls' fades. Codes 0 (fade in) and 3 (fade out) set the alpha
 * of the background and the center and minimal controls; codes 1 (overflow show) and 2 (overflow
 * hide) slide the extra controls by the animated fraction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ControlsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final PlayerControlsAnimator animator;
	public final int code;

	public ControlsUpdateListener(PlayerControlsAnimator animator, int code) {
		this.animator = animator;
		this.code = code;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float value = (Float) valueAnimator.getAnimatedValue();
		PlayerControlsAnimator animator = this.animator;
		switch (code) {
			case 0:
			case 3:
				for (View view : new View[]{animator.backgroundView, animator.centerControls, animator.minimalControls}) {
					if (view != null) {
						view.setAlpha(value);
					}
				}
				return;
			case 1:
			case 2:
				animator.applyVisibilityFraction(value);
				return;
			default:
				return;
		}
	}
}
