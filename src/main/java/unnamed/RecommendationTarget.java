/*
 * Receives a recommendation's preloaded backdrop: while the token is current and the slot still
 * pending, the slot becomes ready with the image (or without it when the load failed), and a
 * commit that was waiting goes ahead.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class RecommendationTarget extends CustomTarget<Drawable> {
	public final HomeScreen screen;
	public final int token;
	public final Recommendation slot;

	public RecommendationTarget(HomeScreen screen, int width, int height, int token, Recommendation slot) {
		super(width, height);
		this.screen = screen;
		this.token = token;
		this.slot = slot;
	}

	@Override
	public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
		markReady(resource);
	}

	@Override
	public void onLoadFailed(Drawable errorDrawable) {
		markReady(errorDrawable);
	}

	public void markReady(Drawable drawable) {
		if (token != screen.generation || !screen.pendingRecommendations.contains(slot)) return;
		slot.posterDrawable = drawable;
		slot.ready = true;
		if (screen.commitPending) screen.commitRecommendation();
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
	}
}
