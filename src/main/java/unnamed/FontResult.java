/*
 * The outcome of a font request: status 0 with its value (a Typeface, or the FontEntry[] that
 * FontSource.fetch found), or a failure status with no value.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontResult {
	public final int status;
	public final Object value;

	public FontResult(Typeface typeface) {
		this(0, typeface);
	}

	/** Kind 3 is a failed typeface request: the status says why, and there is no value. */
	public FontResult(int status, int kind) {
		this(status, null);
	}

	public FontResult(int status, FontEntry[] fonts) {
		this(status, (Object) fonts);
	}

	private FontResult(int status, Object value) {
		this.status = status;
		this.value = value;
	}
}
