/*
 * The jobs of TypefaceLoader: bundled font families, installed system families, fonts fetched
 * from a font provider app (FontProviderStub stands in for it) with their failure statuses, and
 * AppUtils' bundled-font loaders.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Looper;

import com.lumiplay.tv.R;
import com.turboflix.tv.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test creates its own activity only as far as onCreate; the loaders need nothing more than
 * the context and its resources.
 */
@RunWith(RobolectricTestRunner.class)
public class TypefaceLoaderTest {
	/**
	 * Every request names this package, and a provider registered under another owner is refused,
	 * which is the -2 case below.
	 */
	private static final String PACKAGE = "org.fonts.provider";
	private MainActivity activity;
	private Resources res;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).create().get();
		res = activity.getResources();
	}

	/**
	 * Two registrations are needed: the package manager entry lets the authority be looked up with
	 * its owner, and buildContentProvider makes the stub answer queries under it.
	 */
	private ComponentName registerProvider(String authority, String owner) {
		ComponentName name = new ComponentName(owner, FontProviderStub.class.getName());
		ProviderInfo info = shadowOf(activity.getPackageManager()).addProviderIfNotPresent(name);
		info.authority = authority;
		Robolectric.buildContentProvider(FontProviderStub.class).create(authority);
		return name;
	}

	/**
	 * The query doubles as the loader's cache name, and systemFamily, when not null, names an
	 * installed family to fall back on; style is always 0.
	 */
	private Typeface load(String authority, String query, String systemFamily) {
		FontQuery request = new FontQuery(authority, PACKAGE, query);
		return TypefaceLoader.loadTypeface(activity, new ProviderFontEntry(request, systemFamily), res, query, 0);
	}

	/** What the callback logged once the main looper ran; nothing runs before. */
	private List<String> callbackLog() {
		// Checking for no log lines before idling proves the callback is posted to the main looper
		// rather than called inline.
		assertEquals(0, ShadowLog.getLogsForTag("TypefaceLoader").size());
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("TypefaceLoader").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void bundledFamilyGivesTypefaceKeptUnderCacheKey() {
		Typeface typeface = TypefaceLoader.loadTypeface(activity, new FontFamilyResource(R.font.roboto_medium_numbers), res, "time", 0);
		assertNotNull(typeface);
		assertSame(typeface, TypefaceLoader.cache.get(TypefaceLoader.createCacheKey(res, "time", 0)));
	}

	@Test
	public void installedSystemFamilyIsReturnedWithoutProvider() {
		Typeface typeface = load("org.fonts.none", "name=BebasNeue-Regular", "serif");
		// No provider answers this authority, so only the installed family can come back.
		assertEquals(Typeface.create("serif", 0), typeface);
	}

	@Test
	public void providerFontIsFetchedCachedAndReused() {
		String authority = "org.fonts.ok";
		ComponentName provider = registerProvider(authority, PACKAGE);
		ShadowLog.clear();
		Typeface typeface = load(authority, "name=BebasNeue-Regular", null);
		assertNotNull(typeface);
		// The fetcher keys its cache by the query's id followed by "-0", the style.
		assertSame(typeface, FontFetcher.cache.get(new FontQuery(authority, PACKAGE, "name=BebasNeue-Regular").id + "-0"));
		assertEquals(List.of("Font ready: " + typeface), callbackLog());
		// Without the provider, the second request can only come from the cache.
		shadowOf(activity.getPackageManager()).removeProvider(provider);
		assertSame(typeface, load(authority, "name=BebasNeue-Regular", null));
	}

	/**
	 * A failure returns null, leaves no cache entry and logs its status once.
	 */
	private void assertFails(String authority, String query, int status) {
		ShadowLog.clear();
		assertNull(load(authority, query, null));
		assertNull(FontFetcher.cache.get(new FontQuery(authority, PACKAGE, query).id + "-0"));
		assertEquals(List.of("Font request failed with status " + status), callbackLog());
	}

	@Test
	public void providerFailuresGiveTheirStatusAndCacheNothing() {
		String authority = "org.fonts.failing";
		// The statuses follow the setup: -1 with no provider, -2 with one owned by another
		// package, -3 when the stub answers a blank query with null, 1 when an unknown name gives
		// no rows, and 3 when a query without "name=" gives a row carrying result code 3.
		assertFails(authority, "name=BebasNeue-Regular", -1);
		ComponentName other = registerProvider(authority, "org.other.app");
		assertFails(authority, "name=BebasNeue-Regular", -2);
		shadowOf(activity.getPackageManager()).removeProvider(other);
		registerProvider(authority, PACKAGE);
		assertFails(authority, " ", -3);
		assertFails(authority, "name=NoSuchFont", 1);
		assertFails(authority, "BebasNeue-Regular", 3);
	}

	@Test
	public void appUtilsLoadBundledFonts() {
		assertNotNull(AppUtils.loadBebasTypeface(activity));
		// The file loader is called directly through the loader's impl, under the name "time".
		assertNotNull(TypefaceLoader.impl.loadFontFromFile(activity, res, "time"));
	}
}
