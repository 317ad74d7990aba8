/*
 * Receives the outcome of a font provider request on the main looper (CallbackRunnable posts it)
 * and logs it under the tag "TypefaceLoader": the typeface that came back, or the failure status.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.Log;

public final class TypefaceCallback {
	/** Kind 20 is the callback of TypefaceLoader's provider requests, the only one in use. */
	public TypefaceCallback(int kind) {
	}

	public void onTypefaceRetrieved(Typeface typeface) {
		Log.i("TypefaceLoader", "Font ready: " + typeface);
	}

	public void onTypefaceRequestFailed(int status) {
		Log.w("TypefaceLoader", "Font request failed with status " + status);
	}
}
