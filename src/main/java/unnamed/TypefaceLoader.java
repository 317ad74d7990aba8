/*
 * Resolves a Typeface for a font-family entry and stores it in a static cache keyed by package,
 * name and style. The static block picks one SDK-specific impl before any load runs. loadTypeface
 * then tries a named system family, then a provider query backed by FontFetcher.cache, or sends
 * file-based entries straight to impl. Each provider outcome is also posted to a main-looper
 * Handler as a TypefaceCallback.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lumiplay.tv.R;
import com.turboflix.tv.MainActivity;

import java.lang.reflect.Method;

public abstract class TypefaceLoader {
	public static AppUtils impl;
	public static final MemoryCache cache;

	static {
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= 29) {
			impl = new TypefaceImplApi29();
		} else if (sdk >= 28) {
			impl = new TypefaceImplApi28();
		} else if (sdk >= 26) {
			impl = new TypefaceImplApi26();
		} else {
			boolean useApi24 = false;
			// On SDK 24 and 25 the API-24 impl is used only when its private method was found by
			// reflection; otherwise the legacy impl is the fallback.
			if (sdk >= 24) {
				Method method = TypefaceImplApi24.addFontWeightStyle;
				if (method == null) {
					Log.w("TypefaceCompatApi24Impl", "Unable to collect necessary private methods.Fallback to legacy implementation.");
				}
				useApi24 = method != null;
			}
			if (useApi24) {
				impl = new TypefaceImplApi24();
			} else {
				impl = new TypefaceImplLegacy();
			}
		}
		cache = new MemoryCache(0);
	}

	public static Typeface loadTypeface(MainActivity mainActivity, FontFamilyEntry entry, Resources resources, String name, int style) {
		int status;
		Typeface loaded;
		if (entry instanceof ProviderFontEntry) {
			ProviderFontEntry providerEntry = (ProviderFontEntry) entry;
			FontQuery query = providerEntry.request;
			String systemFamily = providerEntry.systemFontFamilyName;
			Typeface typeface = null;
			// Typeface.create returns the default typeface for an unknown family name, so a result
			// equal to the default means the family is not installed and the provider path runs
			// instead.
			if (systemFamily != null && !systemFamily.isEmpty()) {
				Typeface systemTypeface = Typeface.create(systemFamily, Typeface.NORMAL);
				Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
				if (systemTypeface != null && !systemTypeface.equals(defaultTypeface)) {
					typeface = systemTypeface;
				}
			}
			if (typeface != null) {
				return typeface;
			}
			Handler handler = new Handler(Looper.getMainLooper());
			TypefaceCallback callback = new TypefaceCallback(20);
			// Provider results are keyed by query id plus "-0", so repeating the same query reuses
			// the typeface already held in FontFetcher.cache.
			String requestKey = query.id + "-0";
			loaded = (Typeface) FontFetcher.cache.get(requestKey);
			if (loaded != null) {
				handler.post(new CallbackRunnable(callback, loaded));
			} else {
				Typeface cached = (Typeface) FontFetcher.cache.get(requestKey);
				FontResult result;
				if (cached != null) {
					result = new FontResult(cached);
				} else {
					try {
						FontResult fetched = FontSource.fetch(mainActivity, query);
						status = fetched.status;
						FontEntry[] fonts = (FontEntry[]) fetched.value;
						// Fetch status 1 becomes -2 and any other non-zero status becomes -3. A
						// null or empty font list gives 1. Otherwise the first font with a
						// non-zero resultCode decides: a positive code is kept and a negative one
						// becomes -3. For codes [0, 2, -1] the loop stops at index 1 with status
						// 2.
						if (status != 0) {
							if (status == 1) {
								status = -2;
							} else {
								status = -3;
							}
						} else if (fonts == null || fonts.length == 0) {
							status = 1;
						} else {
							int length = fonts.length;
							int index = 0;
							while (true) {
								if (index >= length) {
									status = 0;
									break;
								}
								int code = fonts[index].resultCode;
								if (code != 0) {
									if (code > 0) {
										status = code;
									} else {
										status = -3;
									}
									break;
								}
								index++;
							}
						}
						if (status != 0) {
							result = new FontResult(status, 3);
						} else {
							Typeface built = impl.resolveTypefaceFromList(mainActivity, fonts);
							if (built != null) {
								FontFetcher.cache.put(requestKey, built);
								result = new FontResult(built);
							} else {
								result = new FontResult(-3, 3);
							}
						}
					} catch (PackageManager.NameNotFoundException unused) {
						// A missing provider package is reported as status -1 instead of being
						// thrown.
						result = new FontResult(-1, 3);
					}
				}
				int resultStatus = result.status;
				if (resultStatus == 0) {
					handler.post(new CallbackRunnable(callback, (Typeface) result.value));
				} else {
					handler.post(new CallbackRunnable(callback, resultStatus));
				}
				loaded = (Typeface) result.value;
			}
		} else {
			loaded = impl.resolveTypeface(mainActivity, (FontFamilyResource) entry, resources);
		}
		// A failed load leaves no entry in the static cache.
		if (loaded != null) {
			cache.put(createCacheKey(resources, name, style), loaded);
		}
		return loaded;
	}

	/**
	 * For name "a" and style 1 the key reads package-a-1-<id>-0. The resource id is fixed, so only
	 * the name and style vary between keys.
	 */
	public static String createCacheKey(Resources resources, String name, int style) {
		return resources.getResourcePackageName(R.font.roboto_medium_numbers) + '-' + name + '-' + style + '-' + R.font.roboto_medium_numbers + "-0";
	}
}
