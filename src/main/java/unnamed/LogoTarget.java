/*
 * Receives the server's logo for a LogoView.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Hands the logo that Glide loaded to its LogoView and redraws it; when Glide clears the load, the
 * view drops the logo and redraws.
 */
public final class LogoTarget extends CustomTarget<Drawable> {
	public final LogoView view;

	public LogoTarget(LogoView view) {
		this.view = view;
	}

	@Override
	public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
		view.remoteLogo = resource;
		view.invalidate();
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
		// Glide may recycle the cleared drawable.
		view.remoteLogo = null;
		view.invalidate();
	}
}
