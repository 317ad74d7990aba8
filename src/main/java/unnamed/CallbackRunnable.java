/*
 * Hands one font request outcome to a TypefaceCallback when run: the typeface, or else the
 * failure status.
 */
package unnamed;

import android.graphics.Typeface;

public final class CallbackRunnable implements Runnable {
	private final TypefaceCallback callback;
	private final Typeface typeface;
	private final int status;

	public CallbackRunnable(TypefaceCallback callback, Typeface typeface) {
		this.callback = callback;
		this.typeface = typeface;
		this.status = 0;
	}

	public CallbackRunnable(TypefaceCallback callback, int status) {
		this.callback = callback;
		this.typeface = null;
		this.status = status;
	}

	@Override
	public void run() {
		if (typeface != null) {
			callback.onTypefaceRetrieved(typeface);
		} else {
			callback.onTypefaceRequestFailed(status);
		}
	}
}
