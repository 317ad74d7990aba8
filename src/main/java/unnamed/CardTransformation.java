/*
 * The card image transformation for Glide: centre-cropped to the card and rounded at the corners.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * All instances are interchangeable: equals, hashCode and updateDiskCacheKey rest only on ID, so
 * Glide matches any two as one transformation in its memory and disk caches; if the output of
 * transform changes, ID must change too, or bitmaps cached under the old key are reused.
 */
public final class CardTransformation extends BitmapTransformation {
	public static final String ID = "unnamed.CardTransformation";

	@Override
	public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// The crop runs first so the 12 px corner radius is applied to the final outWidth by
		// outHeight bitmap; rounding first would let the crop cut the rounded corners off.
		return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), 12);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CardTransformation;
	}

	@Override
	public int hashCode() {
		return ID.hashCode();
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
	}
}
