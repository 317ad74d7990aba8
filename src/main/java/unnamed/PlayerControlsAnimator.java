/*
 * Drives the show, hide and minimize transitions of the player controls inside a
 * PlayerSettingsView host. It tracks an integer visibilityState and posts timed tasks on the host.
 * The constructor looks up the control views, then builds five 250 ms AnimatorSets from shared
 * fade animators and translationY slides of the progress and bottom bars. showControls starts the
 * set that matches the current state and then calls scheduleHide, which clears pending timeout
 * tasks and posts the next one. setVisibilityState records the state, toggles the host and
 * notifies listeners.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.lumiplay.tv.R;

import java.util.ArrayList;

public final class PlayerControlsAnimator {
	public final View backgroundView;
	public final ViewGroup centerControls;
	public final ViewGroup minimalControls;
	public final ViewGroup bottomBar;
	public final ViewGroup timeBar;
	public final View progressBar;
	public final ViewGroup basicControls;
	public final ViewGroup extraControls;
	public final ViewGroup extraControlsScroll;
	public final View overflowShow;
	public final AnimatorSet hideAnimatorSet;
	public final AnimatorSet minimizeAnimatorSet;
	public final AnimatorSet hideMinimalAnimatorSet;
	public final AnimatorSet showAnimatorSet;
	public final AnimatorSet showFullAnimatorSet;
	/**
	 * Holds views made visible through setControlVisible; hiding a view removes it, and
	 * isTrackedView tests membership.
	 */
	public final ArrayList visibleViews;
	public final ValueAnimator hideAlphaAnimator;
	public final ValueAnimator showAlphaAnimator;
	public final PlayerSettingsView host;
	public final ControlsTask showDelayTask;
	public final ControlsTask hideDelayTask;
	public final ControlsTask minimizeTask;
	public final ControlsTask hideTimeoutTask;
	public final ControlsTask hideNowTask;
	public final DeferredAction layoutChangeTask;

	/**
	 * While set, secondary controls shown through setControlVisible become INVISIBLE instead of
	 * VISIBLE.
	 */
	public boolean forceHidden;

	/**
	 * Set when showControls is called during state 3; that is the only place this class sets it.
	 */
	public boolean showAfterHide;
	/**
	 * When false, scheduleHide posts hideNowTask instead of a hide task, and showControls jumps
	 * straight to state 0.
	 */
	public boolean animationEnabled;
	/**
	 * Starts at 0. State 2 hides the host entirely, state 3 stops scheduleHide from doing
	 * anything, and state 4 makes showControls return without scheduling.
	 */
	public int visibilityState;



	public PlayerControlsAnimator(PlayerSettingsView host) {
		this.host = host;
		this.showDelayTask = new ControlsTask(this, 0);
		this.hideDelayTask = new ControlsTask(this, 3);
		this.minimizeTask = new ControlsTask(this, 4);
		this.hideTimeoutTask = new ControlsTask(this, 5);
		this.hideNowTask = new ControlsTask(this, 6);
		this.layoutChangeTask = new DeferredAction(this, 2);
		this.animationEnabled = true;
		this.visibilityState = 0;
		this.visibleViews = new ArrayList();
		this.backgroundView = host.findViewById(R.id.exo_controls_background);
		this.centerControls = (ViewGroup) host.findViewById(R.id.exo_center_controls);
		this.minimalControls = (ViewGroup) host.findViewById(R.id.exo_minimal_controls);
		this.bottomBar = (ViewGroup) host.findViewById(R.id.exo_bottom_bar);
		this.timeBar = (ViewGroup) host.findViewById(R.id.exo_time);
		this.progressBar = host.findViewById(R.id.exo_progress);
		this.basicControls = (ViewGroup) host.findViewById(R.id.exo_basic_controls);
		this.extraControls = (ViewGroup) host.findViewById(R.id.exo_extra_controls);
		this.extraControlsScroll = (ViewGroup) host.findViewById(R.id.exo_extra_controls_scroll_view);
		this.overflowShow = host.findViewById(R.id.exo_overflow_show);
		View overflowHide = host.findViewById(R.id.exo_overflow_hide);
		// Both overflow buttons get the same handler, and only when both exist in the layout.
		if (this.overflowShow != null && overflowHide != null) {
			this.overflowShow.setOnClickListener(new ClickHandler(this, 8));
			overflowHide.setOnClickListener(new ClickHandler(this, 8));
		}
		// One fade-out and one fade-in animator are each shared by two of the sets below; the
		// listener codes tell their callbacks apart.
		ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
		fadeOutAnimator.setInterpolator(new LinearInterpolator());
		fadeOutAnimator.addUpdateListener(new ControlsUpdateListener(this, 3));
		fadeOutAnimator.addListener(new ControlsAnimatorListener(this, 0));
		ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		fadeInAnimator.setInterpolator(new LinearInterpolator());
		fadeInAnimator.addUpdateListener(new ControlsUpdateListener(this, 0));
		fadeInAnimator.addListener(new ControlsAnimatorListener(this, 1));
		Resources resources = host.getResources();
		// Partial slide distance, the bottom bar height minus the progress bar height; for 60 and
		// 4 pixels it is 56. fullOffset is the full bar height.
		float partialOffset = resources.getDimension(R.dimen.exo_styled_bottom_bar_height) - resources.getDimension(R.dimen.exo_styled_progress_bar_height);
		float fullOffset = resources.getDimension(R.dimen.exo_styled_bottom_bar_height);
		this.hideAnimatorSet = new AnimatorSet();
		this.hideAnimatorSet.setDuration(250L);
		this.hideAnimatorSet.addListener(new HostAnimatorListener(this, host, 0));
		// Hide fades out while both bars slide from 0 to the partial offset.
		this.hideAnimatorSet.play(fadeOutAnimator).with(translationYAnimator(this.progressBar, 0.0f, partialOffset)).with(translationYAnimator(this.bottomBar, 0.0f, partialOffset));
		this.minimizeAnimatorSet = new AnimatorSet();
		this.minimizeAnimatorSet.setDuration(250L);
		this.minimizeAnimatorSet.addListener(new HostAnimatorListener(this, host, 1));
		// Minimize starts from the partial offset, continuing where the hide set ends, and slides
		// on to the full bar height.
		this.minimizeAnimatorSet.play(translationYAnimator(this.progressBar, partialOffset, fullOffset)).with(translationYAnimator(this.bottomBar, partialOffset, fullOffset));
		this.hideMinimalAnimatorSet = new AnimatorSet();
		this.hideMinimalAnimatorSet.setDuration(250L);
		this.hideMinimalAnimatorSet.addListener(new HostAnimatorListener(this, host, 2));
		this.hideMinimalAnimatorSet.play(fadeOutAnimator).with(translationYAnimator(this.progressBar, 0.0f, fullOffset)).with(translationYAnimator(this.bottomBar, 0.0f, fullOffset));
		this.showAnimatorSet = new AnimatorSet();
		this.showAnimatorSet.setDuration(250L);
		this.showAnimatorSet.addListener(new ControlsAnimatorListener(this, 2));
		this.showAnimatorSet.play(fadeInAnimator).with(translationYAnimator(this.progressBar, partialOffset, 0.0f)).with(translationYAnimator(this.bottomBar, partialOffset, 0.0f));
		this.showFullAnimatorSet = new AnimatorSet();
		this.showFullAnimatorSet.setDuration(250L);
		this.showFullAnimatorSet.addListener(new ControlsAnimatorListener(this, 3));
		// Show-full slides in from the full offset, while the plain show set starts from the
		// partial offset.
		this.showFullAnimatorSet.play(fadeInAnimator).with(translationYAnimator(this.progressBar, fullOffset, 0.0f)).with(translationYAnimator(this.bottomBar, fullOffset, 0.0f));
		// These standalone alpha animators run apart from the sets; their update listeners use
		// codes 1 and 2.
		ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		this.showAlphaAnimator = showAnimator;
		showAnimator.setDuration(250L);
		this.showAlphaAnimator.addUpdateListener(new ControlsUpdateListener(this, 1));
		this.showAlphaAnimator.addListener(new ControlsAnimatorListener(this, 4));
		ValueAnimator hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
		this.hideAlphaAnimator = hideAnimator;
		hideAnimator.setDuration(250L);
		this.hideAlphaAnimator.addUpdateListener(new ControlsUpdateListener(this, 2));
		this.hideAlphaAnimator.addListener(new ControlsAnimatorListener(this, 5));
	}

	/**
	 * Returns 0 for null. A 100-pixel view with 8-pixel side margins gives 116, and layout params
	 * without margins report the width alone.
	 */
	public static int getViewWidthWithMargins(View view) {
		if (view == null) {
			return 0;
		}
		int width = view.getWidth();
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
			return width + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
		}
		return width;
	}

	public static ObjectAnimator translationYAnimator(View view, float from, float to) {
		return ObjectAnimator.ofFloat(view, "translationY", from, to);
	}

	public static boolean isSecondaryControl(View view) {
		int viewId = view.getId();
		// The bottom bar and the previous, next, rewind and fast-forward buttons count as
		// secondary for forceHidden.
		return viewId == R.id.exo_bottom_bar || viewId == R.id.exo_prev || viewId == R.id.exo_next || viewId == R.id.exo_rew || viewId == R.id.exo_rew_with_amount || viewId == R.id.exo_ffwd || viewId == R.id.exo_ffwd_with_amount;
	}

	/**
	 * At fraction 1 the extra-controls scroll sits at translation 0 and the time and basic
	 * controls are transparent; at 0 the scroll is pushed its full width right and the others are
	 * opaque. At 0.25 with a width of 200, the scroll sits at 150 and alpha is 0.75.
	 */
	public final void applyVisibilityFraction(float fraction) {
		View view = this.extraControlsScroll;
		if (view != null) {
			view.setTranslationX((int) ((1.0f - fraction) * view.getWidth()));
		}
		View time = this.timeBar;
		if (time != null) {
			time.setAlpha(1.0f - fraction);
		}
		View basic = this.basicControls;
		if (basic != null) {
			basic.setAlpha(1.0f - fraction);
		}
	}

	public final boolean isTrackedView(View view) {
		return view != null && this.visibleViews.contains(view);
	}

	public final void postDelayedIfPositive(Runnable runnable, long delayMs) {
		// A delay of 0 still posts; only negative delays are dropped.
		if (delayMs >= 0) {
			this.host.postDelayed(runnable, delayMs);
		}
	}

	/**
	 * Clearing these first means scheduleHide never stacks a new countdown on an earlier one.
	 */
	public final void cancelHideCallbacks() {
		PlayerSettingsView playerSettingsView = this.host;
		playerSettingsView.removeCallbacks(this.hideNowTask);
		playerSettingsView.removeCallbacks(this.hideDelayTask);
		playerSettingsView.removeCallbacks(this.hideTimeoutTask);
		playerSettingsView.removeCallbacks(this.minimizeTask);
	}

	public final void scheduleHide() {
		// In state 3, pending tasks stay in place and nothing new is scheduled.
		if (this.visibilityState == 3) {
			return;
		}
		cancelHideCallbacks();
		int showTimeoutMs = this.host.getShowTimeoutMs();
		// A non-positive show timeout disables auto-hide; earlier tasks were already removed
		// above, so nothing will fire.
		if (showTimeoutMs <= 0) {
			return;
		}
		if (!this.animationEnabled) {
			postDelayedIfPositive(this.hideNowTask, showTimeoutMs);
		}
		else if (this.visibilityState == 1) {
			// State 1 uses a fixed 2000 ms delay instead of the host timeout.
			postDelayedIfPositive(this.minimizeTask, 2000L);
		}
		else {
			postDelayedIfPositive(this.hideTimeoutTask, showTimeoutMs);
		}
	}

	public final void setControlVisible(View view, boolean visible) {
		if (view == null) {
			return;
		}
		if (!visible) {
			view.setVisibility(View.GONE);
			this.visibleViews.remove(view);
			return;
		}
		// INVISIBLE, unlike GONE, keeps the control's layout space; the view is tracked in either
		// case.
		if (!this.forceHidden || !isSecondaryControl(view)) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE);
		}
		// Tracked once, so that a single hide removes it.
		if (!this.visibleViews.contains(view)) {
			this.visibleViews.add(view);
		}
	}

	public final void setVisibilityState(int state) {
		int prevState = this.visibilityState;
		this.visibilityState = state;
		PlayerSettingsView playerSettingsView = this.host;
		// Host visibility changes only when entering or leaving state 2, and listeners are told
		// only when the state actually changes.
		if (state == 2) {
			playerSettingsView.setVisibility(View.GONE);
		} else if (prevState == 2) {
			playerSettingsView.setVisibility(View.VISIBLE);
		}
		if (prevState == state) {
			return;
		}
		// Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
		// the loop do not disturb it; each listener refreshes its player view's controls.
		for (VisibilityListener callback : playerSettingsView.visibilityListeners) {
			((ControlsVisibilityListener) callback).playerView.refreshControls();
		}
	}

	public final void showControls() {
		// Without animation the controls jump straight to state 0.
		if (!this.animationEnabled) {
			setVisibilityState(0);
			scheduleHide();
			return;
		}
		int state = this.visibilityState;
		if (state == 1) {
			this.showAnimatorSet.start();
		} else if (state == 2) {
			this.showFullAnimatorSet.start();
		} else if (state == 3) {
			// During state 3 no animation starts; the request is only recorded in showAfterHide.
			this.showAfterHide = true;
		} else if (state == 4) {
			return;
		}
		scheduleHide();
	}
}
