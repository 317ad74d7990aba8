/*
 * A font family as TypefaceLoader.loadTypeface takes it: either fetched from a font provider
 * (ProviderFontEntry) or given as bundled font files (FontFamilyResource).
 */
package unnamed;

public interface FontFamilyEntry {
}
