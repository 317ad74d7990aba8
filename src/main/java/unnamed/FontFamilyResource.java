/*
 * A font family given as font files bundled in res/font, by resource id (R.font...). Each file
 * carries its own weight and style.
 */
package unnamed;

public final class FontFamilyResource implements FontFamilyEntry {
	public final int[] fontIds;

	public FontFamilyResource(int... fontIds) {
		this.fontIds = fontIds;
	}
}
