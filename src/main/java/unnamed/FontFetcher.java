/*
 * Holds the typefaces already fetched from a font provider, keyed by query id plus "-0", so a
 * repeated query does not ask the provider again.
 */
package unnamed;

public final class FontFetcher {
	public static final MemoryCache cache = new MemoryCache(16);

	private FontFetcher() {
	}
}
