/*
 * A font family fetched from a font provider app. When the system already has the family named
 * systemFontFamilyName, that one is used and the provider is not asked.
 */
package unnamed;

public final class ProviderFontEntry implements FontFamilyEntry {
	public final FontQuery request;
	public final String systemFontFamilyName;

	public ProviderFontEntry(FontQuery request, String systemFontFamilyName) {
		this.request = request;
		this.systemFontFamilyName = systemFontFamilyName;
	}
}
