/*
 * One font a font provider offers for a query: where to open its file (a content Uri of the
 * provider), its weight and style, and the provider's result code for it (0 when it can be used).
 */
package unnamed;

import android.net.Uri;

public final class FontEntry {
	public final Uri uri;
	public final int weight;
	public final boolean italic;
	public final int resultCode;

	public FontEntry(Uri uri, int weight, boolean italic, int resultCode) {
		this.uri = uri;
		this.weight = weight;
		this.italic = italic;
		this.resultCode = resultCode;
	}
}
