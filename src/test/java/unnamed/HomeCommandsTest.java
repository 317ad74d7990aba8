/*
 * The home commands and the screens they open, from MainActivity's start against the catalog server
 * stand-in: side tiles, header, banner buttons, shortcuts, cards and back, parental control; then
 * the rules they rest on (list contents and order, genre matching, PIN check).
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.turboflix.tv.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the home commands through MainActivity started by AppLauncher.startHome against a local
 * catalog server: clicks views found by tag, answers or picks in the latest alert dialog, presses
 * back, then checks list titles, toasts, dialog texts and the state kept in AppConfig and its
 * progress store. Each action helper idles the main looper afterwards so posted work runs before
 * the asserts, while background loads are awaited with AppLauncher.waitUntil. The activity field
 * is set by start() and read by the instance helpers, so start() must run first in each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeCommandsTest {
	MainActivity activity;

	/**
	 * Keeps the started activity in the field that click, title, listed, back and item read.
	 */
	MainActivity start() throws Exception {
		return activity = AppLauncher.startHome();
	}

	void click(String tag) {
		// findViewWithTag searches the whole root layout; idling then runs whatever the click
		// posted.
		activity.rootLayout.findViewWithTag(tag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	String title() {
		return ((TextView) activity.rootLayout.findViewWithTag("list-title")).getText().toString();
	}

	List<String> listed() {
		List<String> titles = new ArrayList<>();
		// Reads cards tagged list-item-0, list-item-1 and on until a tag is missing, collecting
		// their content descriptions, so a gap in numbering ends the list.
		for (View card; (card = activity.rootLayout.findViewWithTag("list-item-" + titles.size())) != null; ) titles.add(card.getContentDescription().toString());
		return titles;
	}

	static AlertDialog dialog() {
		// The most recent dialog from any code, so each helper acts on whichever dialog opened
		// last.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String dialogTitle() {
		return shadowOf(dialog()).getTitle().toString();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void answer(String text) {
		((EditText) shadowOf(dialog()).getView()).setText(text);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	static void choose(int index) {
		// Clicks the latest dialog's list entry at a zero-based index.
		shadowOf(dialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void back() {
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	ContentItem item(String key) {
		// Looks an item up by its "type:id" key; its json object is the one the screens read.
		return activity.config().itemForKey(key);
	}

	@Test
	public void sideTilesOpenSectionsKidsGenresAndHistory() throws Exception {
		start();
		click("lumi-nav-1");
		assertEquals("Filmes", title());
		assertEquals(Arrays.asList("Horizonte Vermelho", "O Último Farol", "Pequenos Exploradores", "Planeta Azul", "Noite Proibida", "Risos de Verão"), listed());
		back();
		click("lumi-nav-3");
		// Tile 3 opens a chooser; entry 1 lists kids series and entry 0 kids movies.
		choose(1);
		assertEquals("Séries infantis", title());
		assertEquals(Arrays.asList("Turma do Recreio"), listed());
		back();
		// A kids title that the server hides is left out, as in the other lists.
		item("movie:m3").json.put("hidden", true);
		click("lumi-nav-3");
		choose(0);
		assertTrue(activity.rootLayout.findViewWithTag("list-empty") != null);
		// The flag is removed again because the item's json is shared with every later list in
		// this test.
		item("movie:m3").json.remove("hidden");
		back();
		click("lumi-nav-4");
		assertEquals(Arrays.asList("Pequenos Exploradores", "Turma do Recreio"), listed());
		back();
		click("lumi-nav-5");
		assertEquals(Arrays.asList("Planeta Azul", "Mundo Animal"), listed());
		back();
		click("lumi-nav-6");
		assertEquals("Histórico", title());
		// History starts empty, before any progress is saved.
		assertTrue(activity.rootLayout.findViewWithTag("list-empty") != null);
	}

	@Test
	public void headerOpensFootballSearchSettingsNoticesAndAccount() throws Exception {
		start();
		click("home-header-sports");
		assertEquals(Arrays.asList("Esporte Total", "Futebol Clube TV"), listed());
		back();
		click("lumi-top-0");
		// A blank query only shows a toast and opens no list.
		answer("  ");
		assertEquals("Digite o que deseja buscar.", ShadowToast.getTextOfLatestToast());
		click("lumi-top-0");
		answer("ULTIMO");
		// "ULTIMO" finds "O Último Farol", so the search ignores case and accents.
		assertEquals(Arrays.asList("O Último Farol"), listed());
		back();
		click("lumi-top-2");
		assertEquals("Novos episódios de Cidade Sombria toda sexta-feira.", ShadowToast.getTextOfLatestToast());
		AppConfig config = activity.config();
		// A saved position gives the clear-history choice something to remove.
		config.progressStore.savePosition(item("movie:m1"), config.profileId, 5000L, 60000L);
		click("lumi-top-1");
		// Settings entry 1 clears history; entry 3, below, switches the clock to 12 hours.
		choose(1);
		assertEquals(0, config.progressStore.keys(config.profileId, "history").size());
		click("lumi-top-1");
		choose(3);
		assertTrue(config.clock12h());
		click("lumi-top-3");
		// The account dialog shows the current server; after OK a second dialog asks for an
		// address, and answer acts on it.
		assertTrue(shadowOf(dialog()).getMessage().toString().contains(config.serverUrl()));
		press(DialogInterface.BUTTON_POSITIVE);
		// A second server makes the address change visible; stopping it in finally frees it even
		// when an assert fails.
		CatalogServer other = CatalogServer.start();
		try {
			List<ContentItem> before = config.items("movie");
			answer(other.url());
			assertEquals(other.url(), config.serverUrl());
			// The reload replaces the movie list object, so identity with before shows it
			// happened.
			AppLauncher.waitUntil(() -> config.items("movie") != before);
		} finally {
			other.stop();
		}
	}

	@Test
	public void bannerButtonsWatchDetailsListAndTrailer() throws Exception {
		start();
		click("home-info");
		// Details load in the background, so the dialog appears only later.
		AppLauncher.waitUntil(() -> dialog() != null);
		assertEquals("Horizonte Vermelho", dialogTitle());
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("Uma piloto de resgate"));
		// The neutral button adds the item to the profile's list.
		press(DialogInterface.BUTTON_NEUTRAL);
		AppConfig config = activity.config();
		assertTrue(config.progressStore.isInList(item("movie:m1"), config.profileId));
		click("home-trailer");
		assertEquals("https://trailers.example/horizonte-vermelho", shadowOf(activity).getNextStartedActivity().getDataString());
		// Dot 1 moves the banner to an item without a trailer, so the trailer button only shows a
		// toast.
		activity.home.dotsLayout.getChildAt(1).performClick();
		click("home-trailer");
		assertEquals("Este título não tem trailer.", ShadowToast.getTextOfLatestToast());
		click("home-watch");
		AppLauncher.waitUntil(() -> activity.screenName.equals("player"));
		// Watch switches to the player screen, whose video URI points under the server's /media/
		// path.
		assertTrue(shadowOf(((PlayerScreen) activity.backHandler).videoView).getVideoURIString().startsWith(AppLauncher.server().url() + "/media/"));
	}

	@Test
	public void shortcutsListMyListResumeAndMostWatchedInOrder() throws Exception {
		start();
		AppConfig config = activity.config();
		click("lumi-shortcut-0");
		assertTrue(activity.rootLayout.findViewWithTag("list-empty") != null);
		back();
		config.progressStore.setInList(item("movie:m2"), config.profileId, true);
		config.progressStore.setInList(item("series:s1"), config.profileId, true);
		config.progressStore.markWatched(item("movie:m3"), config.profileId);
		config.progressStore.savePosition(item("movie:m1"), config.profileId, 5000L, 60000L);
		config.progressStore.markWatched(item("movie:m2"), config.profileId);
		config.progressStore.markWatched(item("movie:m2"), config.profileId);
		click("lumi-shortcut-0");
		// The list shows the later addition first: the series was added after movie m2.
		assertEquals(Arrays.asList("Cidade Sombria", "O Último Farol"), listed());
		back();
		click("lumi-shortcut-1");
		// Resume lists only the item with a saved position.
		assertEquals(Arrays.asList("Horizonte Vermelho"), listed());
		back();
		click("lumi-shortcut-3");
		// Most watched puts m2, watched twice, ahead of m3, watched once; m1 was never marked
		// watched.
		assertEquals(Arrays.asList("O Último Farol", "Pequenos Exploradores"), listed());
		back();
		click("lumi-nav-6");
		// History runs from the latest activity back: m2, then m1's saved position, then m3.
		assertEquals(Arrays.asList("O Último Farol", "Horizonte Vermelho", "Pequenos Exploradores"), listed());
		back();
		click("lumi-shortcut-2");
		// Shortcut 2 opens no list; it moves focus into rows.get(2).
		assertTrue(activity.home.rows.get(2).recycler.hasFocus());
	}

	@Test
	public void cardsOpenDetailsAndBackReturnsHome() throws Exception {
		start();
		// The first card of rows.get(2) opens its details dialog.
		activity.home.rows.get(2).recycler.getLayoutManager().findViewByPosition(0).performClick();
		AppLauncher.waitUntil(() -> dialog() != null);
		assertEquals("Risos de Verão", dialogTitle());
		dialog().dismiss();
		click("lumi-nav-2");
		click("list-item-0");
		AppLauncher.waitUntil(() -> dialogTitle().equals("Cidade Sombria"));
		dialog().dismiss();
		back();
		// Back from a list returns to home with the side tiles shown again.
		assertEquals("home", activity.screenName);
		assertTrue(activity.rootLayout.findViewWithTag("lumi-nav-0").isShown());
	}

	@Test
	public void parentalPinGuardsBlockedItemsAndChangesOnlyWithTheCurrentPin() throws Exception {
		start();
		AppConfig config = activity.config();
		click("lumi-nav-1");
		// The fifth movie is blocked, so a PIN dialog comes before any details.
		click("list-item-4");
		assertEquals("Controle parental", dialogTitle());
		answer("1111");
		assertEquals("PIN incorreto.", ShadowToast.getTextOfLatestToast());
		// A wrong PIN shows a toast and no details are loaded.
		assertNull(config.findDetails(item("movie:m5")));
		click("list-item-4");
		// The PIN accepted here is the one the app starts with in this setup.
		answer("0000");
		AppLauncher.waitUntil(() -> dialogTitle().equals("Noite Proibida"));
		dialog().dismiss();
		back();
		click("lumi-top-1");
		choose(0);
		// Changing the PIN first asks for the current one; a wrong one stops there.
		answer("9999");
		assertEquals("PIN incorreto.", ShadowToast.getTextOfLatestToast());
		click("lumi-top-1");
		choose(0);
		answer("0000");
		// After the current PIN is accepted, the next dialog takes the new one.
		answer("4321");
		assertTrue(config.checkPin("4321"));
	}
}
