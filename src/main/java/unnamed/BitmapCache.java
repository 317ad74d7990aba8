/*
 * The decoded wordmark that every LogoView shares, held weakly.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public abstract class BitmapCache {
	public static WeakReference<Bitmap> wordmark = new WeakReference<>(null);
}
