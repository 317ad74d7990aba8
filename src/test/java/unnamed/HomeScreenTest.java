/*
 * The home screen's jobs, from MainActivity's start against the catalog server stand-in: the
 * layout, the banner, focus, recommendations, the lifecycle codes, the logo and a failed catalog;
 * then the rules they rest on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.turboflix.tv.MainActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app through AppLauncher against a local catalog server and inspects HomeScreen fields
 * directly: the view lists and rows, banner texts, focus links, recommendation slots and pool, the
 * generation counter and active flag, and the logo view. Helpers search the view tree by class,
 * read the window's focused view and advance the main looper's clock so delayed tasks fire. Later
 * tests call HomeScreen's internals (setItems, sortCandidates, DeferredCall, fillRecommendations,
 * loadRecommendation) with crafted lists and generation tokens to check selection by key,
 * candidate filtering, ignoring stale results and slot filling. Native graphics mode lets a tile
 * actually draw for the touch check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
	static List<String> titles(List<ContentItem> items) {
		List<String> titles = new ArrayList<>();
		for (ContentItem item : items) titles.add(item.title);
		return titles;
	}

	/**
	 * Depth first, root before children; returns the first view of the type or null.
	 */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	static View focused(HomeScreen home) {
		// Searching from the decor view finds focus anywhere in the window.
		return home.activity.getWindow().getDecorView().findFocus();
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every task that falls due, which is how
		// banner rotation and delayed detail loads are reached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void startShowsEveryPartOfHomeFilledFromTheCatalog() throws Exception {
		MainActivity activity = AppLauncher.startHome();
		HomeScreen home = activity.home;
		assertEquals(7, home.navViews.size());
		assertEquals(5, home.topButtons.size());
		assertEquals(5, home.shortcutButtons.size());
		assertNotNull(find(activity.rootLayout, LogoView.class));
		assertTrue(activity.clockLabel.getText().toString().matches("\\d\\d:\\d\\d"));
		assertEquals("Horizonte Vermelho", home.titleView.getText().toString());
		// Row indexes do not follow screen order of content kind: rows.get(2) holds five movies,
		// rows.get(0) three series, rows.get(1) the two kids titles.
		assertEquals(Arrays.asList("Risos de Verão", "Horizonte Vermelho", "O Último Farol", "Pequenos Exploradores", "Planeta Azul"), titles(home.rows.get(2).items));
		assertEquals(Arrays.asList("Cidade Sombria", "Turma do Recreio", "Mundo Animal"), titles(home.rows.get(0).items));
		assertEquals(Arrays.asList("Pequenos Exploradores", "Turma do Recreio"), titles(home.rows.get(1).items));
		// A side tile takes a touch inside its drawn shape only.
		CardButton tile = (CardButton) home.navViews.get(3);
		// Draws once into an offscreen bitmap before the touches are sent.
		tile.draw(new Canvas(Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888)));
		long now = SystemClock.uptimeMillis();
		// A corner point at (1, 1) is refused, while a point at half the width and a third of the
		// height is taken.
		assertFalse(tile.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertTrue(tile.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tile.getWidth() / 2f, tile.getHeight() / 3f, 0)));
	}

	@Test
	public void bannerShowsDetailsProgressDotsRotationAndFocusedCard() throws Exception {
		MainActivity activity = AppLauncher.startHome();
		HomeScreen home = activity.home;
		// The meta line is complete only after details load, so the test waits for a field from
		// them.
		AppLauncher.waitUntil(() -> home.metaView.getText().toString().contains("4K"));
		assertEquals("2025  |  Ação  |  1h 45min  |  4K  |  ★ 8.1", home.metaView.getText().toString());
		assertTrue(home.plotView.getText().toString().startsWith("Uma piloto de resgate"));
		// 1800000 of 6300000 ms watched leaves 4500000 ms, shown after refresh as 75 minutes
		// remaining.
		home.config.progressStore.savePosition(home.getCurrentItem(), home.config.profileId, 1800000L, 6300000L);
		home.refresh();
		assertEquals("75 min restantes", home.remainingView.getText().toString());
		assertEquals(View.VISIBLE, home.progressView.getVisibility());
		assertEquals(3, home.dotsLayout.getChildCount());
		// Dot 2 selects the third featured item directly.
		home.dotsLayout.getChildAt(2).performClick();
		assertEquals("Cidade Sombria", home.titleView.getText().toString());
		// After 12 s of looper time the rotation has brought back the first featured item.
		idle(12000);
		assertEquals("Horizonte Vermelho", home.titleView.getText().toString());
		// Focusing a card puts its item in the banner at once, while its details are not yet
		// loaded and only arrive after a 220 ms delay.
		home.rows.get(2).recycler.getLayoutManager().findViewByPosition(3).requestFocus();
		assertEquals("Pequenos Exploradores", home.titleView.getText().toString());
		ContentItem focused = home.getCurrentItem();
		assertNull(home.config.findDetails(focused));
		idle(220);
		AppLauncher.waitUntil(() -> home.plotView.getText().toString().startsWith("Três amigos"));
	}

	@Test
	public void dpadMovesThroughTilesHeaderBannerShortcutsAndRows() throws Exception {
		HomeScreen home = AppLauncher.startHome().home;
		View tile = home.navViews.get(0);
		// Explicit next-focus ids link the tiles to the header and banner and the last tile, like
		// the last shortcut, to the first row.
		assertEquals(home.topButtons.get(0).getId(), tile.getNextFocusUpId());
		assertEquals(home.watchButton.getId(), tile.getNextFocusRightId());
		assertEquals(home.firstRowView.getId(), home.navViews.get(6).getNextFocusDownId());
		assertEquals(home.trailerButton.getId(), home.watchButton.getNextFocusRightId());
		assertEquals(home.shortcutButtons.get(0).getId(), home.infoButton.getNextFocusRightId());
		assertEquals(home.firstRowView.getId(), home.shortcutButtons.get(4).getNextFocusDownId());
		View card = home.rows.get(2).recycler.getLayoutManager().findViewByPosition(0);
		card.requestFocus();
		// Down from a card in rows.get(2) lands in rows.get(0)'s recycler; two ups from there
		// reach the watch button.
		card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		idle(0);
		assertSame(home.rows.get(0).recycler, focused(home).getParent());
		focused(home).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		focused(home).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertSame(home.watchButton, focused(home));
	}

	@Test
	public void recommendationsCommitOneIntoTheBannerOrSayNoneIsLeft() throws Exception {
		HomeScreen home = AppLauncher.startHome().home;
		// Shortcut 4 commits a prepared recommendation into the banner; slots load in the
		// background, hence the wait.
		home.shortcutButtons.get(4).performClick();
		AppLauncher.waitUntil(() -> home.shownRecommendation != null);
		ContentItem shown = home.shownRecommendation.item;
		assertSame(shown, home.getCurrentItem());
		assertEquals(shown.title, home.titleView.getText().toString());
		assertEquals("EM DESTAQUE", home.badgeView.getText().toString());
		// After a commit no commit is pending and at most two slots remain.
		assertFalse(home.commitPending);
		assertTrue(home.pendingRecommendations.size() <= 2);
		// Its card, focused again after another one, brings its image back into the banner.
		Drawable preloaded = home.shownRecommendation.posterDrawable;
		int position = home.rows.get(2).items.indexOf(shown);
		// Picks a neighbour card so focus really moves away from the recommended one.
		home.rows.get(2).recycler.getLayoutManager().findViewByPosition(position == 0 ? 1 : 0).requestFocus();
		AppLauncher.waitUntil(() -> home.posterView.getDrawable() != preloaded);
		home.rows.get(2).recycler.getLayoutManager().findViewByPosition(position).requestFocus();
		assertSame(preloaded, home.posterView.getDrawable());
		// A commit while the banner's own load still runs keeps its image when that load ends.
		AppLauncher.waitUntil(() -> home.pendingRecommendations.stream().anyMatch(slot -> slot.ready));
		// Focuses another card, starting the banner's own load, and commits at once while that
		// load runs.
		home.rows.get(2).recycler.getLayoutManager().findViewByPosition(position == 4 ? 3 : 4).requestFocus();
		home.shortcutButtons.get(4).performClick();
		Recommendation next = home.shownRecommendation;
		long end = System.currentTimeMillis() + 1500L;
		// Waits 1.5 s of real time so that load has finished.
		AppLauncher.waitUntil(() -> System.currentTimeMillis() > end);
		assertSame(next.posterDrawable, home.posterView.getDrawable());
		// With pool and slots empty a commit can only show the toast.
		home.recommendationPool.clear();
		home.pendingRecommendations.clear();
		home.shortcutButtons.get(4).performClick();
		assertEquals("Nenhuma outra recomendação disponível no momento.", ShadowToast.getTextOfLatestToast());
		// A pool that holds only the banner's item fills no slot, and the preparation ends too.
		home.recommendationPool.add(home.getCurrentItem());
		home.shortcutButtons.get(4).performClick();
		// No commit stays pending and the badge still shows the last committed recommendation.
		assertFalse(home.commitPending);
		assertEquals("EM DESTAQUE", home.badgeView.getText().toString());
	}

	@Test
	public void lifecycleStopsAndResumesHome() throws Exception {
		MainActivity activity = AppLauncher.startHome();
		HomeScreen home = activity.home;
		ActivityController<MainActivity> controller = AppLauncher.controller;
		// Pausing raises generation by one, so results tagged with the old value are dropped, and
		// clears active.
		int token = home.generation;
		controller.pause();
		assertFalse(home.active);
		assertEquals(token + 1, home.generation);
		controller.resume();
		assertTrue(home.active);
		// Opening a section deactivates home and detaches the poster view; back reattaches it to
		// rootLayout.
		home.navViews.get(1).performClick();
		assertFalse(home.active);
		assertNull(home.posterView.getParent());
		activity.onBackPressed();
		assertTrue(home.active);
		assertSame(activity.rootLayout, home.posterView.getParent());
	}

	@Test
	public void logoShowsTheServersLogoAndReloadsOnANewRevision() throws Exception {
		MainActivity activity = AppLauncher.startHome();
		LogoView logo = find(activity.rootLayout, LogoView.class);
		// A bundled bitmap is shown until the server's logo arrives.
		assertNotNull(logo.defaultLogo.getBitmap());
		assertEquals("Lumi Play", logo.getContentDescription().toString());
		AppLauncher.waitUntil(() -> logo.remoteLogo != null);
		// The key joins the logo path and the revision, "1" at first.
		assertTrue(logo.logoKey.endsWith("/img/logo.png1"));
		AppConfig config = activity.home.config;
		config.remoteConfig.put("logo_revision", "2");
		// Writing a new revision into the prefs changes the key with no further call, and the
		// server's logo is loaded again.
		config.prefs.edit().putString("remote_config", config.remoteConfig.toString()).commit();
		assertTrue(logo.logoKey.endsWith("/img/logo.png2"));
		AppLauncher.waitUntil(() -> logo.remoteLogo != null);
	}

	@Test
	public void aCatalogThatCannotLoadSaysWhy() throws Exception {
		CatalogServer down = CatalogServer.start();
		// A stopped server leaves an address nothing listens on; the resulting error text shows
		// both as a toast and in the plot view.
		down.stop();
		MainActivity activity = AppLauncher.startApp(down.url());
		String message = "A conexão com o servidor foi interrompida. Tente entrar novamente.";
		AppLauncher.waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(message, activity.home.plotView.getText().toString());
		// A path the server does not serve leads to the access-unavailable message.
		AppLauncher.startApp(AppLauncher.server().url() + "/missing");
		AppLauncher.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Seu acesso está indisponível"));
		// A catalog from an address changed while it loaded (an empty one, late) is neither kept nor shown.
		AtomicBoolean answered = new AtomicBoolean();
		// This server sleeps 1.5 s and then answers an empty catalog.
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", exchange -> {
			try {
				Thread.sleep(1500L);
			} catch (InterruptedException ignored) {
			}
			CatalogServer.send(exchange, 200, "application/json", "{\"items\": []}".getBytes(StandardCharsets.UTF_8));
			answered.set(true);
		});
		slow.start();
		HomeScreen home = AppLauncher.startApp("http://127.0.0.1:" + slow.getAddress().getPort()).home;
		// The address changes and rows reload before the slow answer; its late empty catalog must
		// not replace the new one.
		home.config.setServerUrl(AppLauncher.server().url());
		home.loadRows();
		AppLauncher.waitUntil(() -> home.plotView.getText().toString().startsWith("Uma piloto"));
		AppLauncher.waitUntil(answered::get);
		// Gives the late answer time to post its result, which idle then runs.
		Thread.sleep(300L);
		idle(0);
		assertTrue(home.plotView.getText().toString().startsWith("Uma piloto"));
		// The six movies from the current server remain.
		assertEquals(6, home.config.items("movie").size());
		slow.stop(0);
	}

	@Test
	public void selectionIsKeptAcrossSetItemsByKey() throws Exception {
		HomeScreen home = AppLauncher.startHome().home;
		ArrayList<ContentItem> top = new ArrayList<>(home.featuredItems);
		home.selectedIndex = 1;
		ContentItem selected = top.get(1);
		// Moves item 1 to the front; setItems finds the selection by key at index 0.
		top.add(0, top.remove(1));
		home.setItems(top, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		assertEquals(0, home.selectedIndex);
		assertSame(selected, home.getCurrentItem());
		top.remove(0);
		// With the selected item gone, selection falls back to 0.
		home.setItems(top, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		assertEquals(0, home.selectedIndex);
	}

	@Test
	public void sortDropsBlockedAndRepeatedMoviesAndPutsBackdropsFirst() throws Exception {
		HomeScreen home = AppLauncher.startHome().home;
		AppConfig config = home.config;
		ContentItem action = config.itemForKey("movie:m1"), comedy = config.itemForKey("movie:m6"), documentary = config.itemForKey("movie:m4");
		// Waits for the slots' own detail loads, so only the action movie has a backdrop known.
		AppLauncher.waitUntil(() -> !home.loadingMovies && home.pendingRecommendations.stream().allMatch(slot -> config.findDetails(slot.item) != null));
		// Only the action movie's details are loaded again, so it alone has a backdrop known.
		config.details.clear();
		config.loadDetails(action);
		// Set so the test can see sortCandidates clear it.
		home.loadingMovies = true;
		// The input holds comedy twice and m5, the blocked title; the pool keeps action first for
		// its backdrop, then comedy and documentary in input order.
		HomeScreen.sortCandidates(home, Arrays.asList(comedy, config.itemForKey("movie:m5"), documentary, action, comedy), home.generation);
		idle(0);
		assertEquals(Arrays.asList(action, comedy, documentary), home.recommendationPool);
		assertFalse(home.loadingMovies);
	}

	@Test
	public void staleTokensAreIgnoredAndSlotsFillRoundRobin() throws Exception {
		HomeScreen home = AppLauncher.startHome().home;
		AppLauncher.waitUntil(() -> !home.loadingMovies);
		home.pendingRecommendations.clear();
		home.recommendationPool.clear();
		// A call tagged one generation back leaves the pool untouched.
		new DeferredCall(home, home.generation - 1, new ArrayList<>(home.config.items("series")), 4).run();
		assertTrue(home.recommendationPool.isEmpty());
		home.recommendationPool.addAll(home.config.items("movie"));
		// With six movies, 7 wraps to index 1, so the two slots take the second and third.
		home.rotationIndex = 7;
		home.fillRecommendations();
		assertEquals(Arrays.asList("O Último Farol", "Pequenos Exploradores"), titles(Arrays.asList(home.pendingRecommendations.get(0).item, home.pendingRecommendations.get(1).item)));
		Recommendation slot = home.pendingRecommendations.get(0);
		// A token ahead of the current generation is not accepted either, and the slot gets no
		// json.
		home.loadRecommendation(slot, slot.item.json, home.generation + 1);
		assertNull(slot.json);
	}
}
