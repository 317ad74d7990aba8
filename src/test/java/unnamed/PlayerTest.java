/*
 * The player's jobs, opened as the app opens it (new PlayerScreen(...).show() on MainActivity),
 * then the state rules of PlayerControlsAnimator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lumiplay.tv.R;
import com.turboflix.tv.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test method runs on its own instance, so the field initializers below build a new
 * MainActivity for every test; the native graphics mode gives the views real drawing and measuring
 * under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerTest {
	/**
	 * Robolectric's setup() drives the activity through create, start, resume and making it
	 * visible, so each test begins on a live home screen.
	 */
	ActivityController<MainActivity> controller = start();
	MainActivity activity = controller.get();

	/** A TV: the window starts out of touch mode. */
	static ActivityController<MainActivity> start() {
		// This has to run before buildActivity so the window is created out of touch mode; in
		// touch mode a view that is not focusable in touch mode cannot take focus, and the focus
		// check on the play/pause button would fail.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/**
	 * The main looper is paused under Robolectric, so timed hides and animations only run when
	 * this advances its clock; every task due within ms runs, in order.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * org.json accepts unquoted keys and values, so the tests can write {type:movie,id:a} without
	 * quotes.
	 */
	static ContentItem item(String json) throws Exception {
		return new ContentItem(new JSONObject(json));
	}

	/**
	 * The 10 ms idle runs the tasks show() posts, so the state the tests read right after opening
	 * is already settled.
	 */
	PlayerScreen open(ContentItem item, String details) throws Exception {
		PlayerScreen player = new PlayerScreen(activity, item, new JSONObject(details));
		player.show();
		idle(10);
		return player;
	}

	/**
	 * Builds three movies where only h gets hidden:true, e.g. id "h" gives
	 * {type:movie,id:h,stream:'h.mp4',hidden:true}; the list is put under "movie" before opening,
	 * and a opens with details naming a-hd.mp4.
	 */
	PlayerScreen openMovie() throws Exception {
		List<ContentItem> movies = new ArrayList<>();
		for (String id : new String[]{"a", "h", "c"}) {
			movies.add(item("{type:movie,id:" + id + ",stream:'" + id + ".mp4',hidden:" + id.equals("h") + "}"));
		}
		activity.config().itemsByType.put("movie", movies);
		return open(movies.get(0), "{stream:'a-hd.mp4'}");
	}

	@Test
	public void controlsShowOnKeyOrTouchAndHideInTwoSteps() throws Exception {
		PlayerScreen player = openMovie();
		PlayerSettingsView controls = player.controls;
		PlayerControlsAnimator animator = controls.animator;
		assertEquals(0, animator.visibilityState);
		// Pauses through the VideoView, not the button, so the label read below can only come from
		// a refresh the controls make themselves.
		player.videoView.pause();
		// 5300 ms covers the hide due 5 s after opening plus time for the first step's animation.
		idle(5300);
		// Partly hidden: the center controls faded out, the progress bar still shows.
		assertEquals(1, animator.visibilityState);
		assertEquals(View.INVISIBLE, animator.centerControls.getVisibility());
		// The visibility listener refreshed the controls on the change.
		assertEquals("Reproduzir", controls.playPauseButton.getText().toString());
		// Two more seconds end the partly hidden state, so the second step takes the whole control
		// view away.
		idle(2000);
		assertEquals(2, animator.visibilityState);
		assertEquals(View.GONE, controls.getVisibility());
		// Right after the key the state is 4, and it settles at 0 within 300 ms; the touch below
		// needs the same 300 ms.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(4, animator.visibilityState);
		idle(300);
		assertEquals(0, animator.visibilityState);
		// Focus lands on play/pause, which is why start() leaves touch mode.
		assertTrue(controls.playPauseButton.isFocused());
		// 7300 ms is 5000 to the first step, 2000 in state 1 and 300 for the animations.
		idle(7300);
		assertEquals(2, animator.visibilityState);
		long now = SystemClock.uptimeMillis();
		// A touch down at (5, 5) on the video itself, not on the controls, also brings them back.
		player.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		idle(300);
		assertEquals(0, animator.visibilityState);
	}

	/**
	 * A 240 dp wide window is too narrow for every control, which forces the overflow layout.
	 */
	@Test
	@Config(qualifiers = "w240dp-h400dp")
	public void overflowSlidesExtraControlsInAndOut() throws Exception {
		PlayerControlsAnimator animator = openMovie().controls.animator;
		// Too narrow for the time and both buttons: the settings button moved to the extra controls.
		assertSame(animator.extraControls, animator.host.findViewById(R.id.exo_settings).getParent());
		assertEquals(View.VISIBLE, animator.overflowShow.getVisibility());
		// Showing the overflow slides the extra controls in to translation 0 and hides the basic
		// row; the hide button reverses both.
		animator.host.findViewById(R.id.exo_overflow_show).performClick();
		idle(300);
		assertEquals(View.VISIBLE, animator.extraControlsScroll.getVisibility());
		assertEquals(0f, animator.extraControlsScroll.getTranslationX(), 0f);
		assertEquals(View.INVISIBLE, animator.basicControls.getVisibility());
		animator.host.findViewById(R.id.exo_overflow_hide).performClick();
		idle(300);
		assertEquals(View.INVISIBLE, animator.extraControlsScroll.getVisibility());
		assertEquals(1f, animator.basicControls.getAlpha(), 0f);
	}

	@Test
	public void buttonsPlayPauseSeekAndMoveToNeighbours() throws Exception {
		PlayerScreen player = openMovie();
		ContentItem first = player.item;
		PlayerSettingsView controls = player.controls;
		// The details' stream wins over the item's own a.mp4 for the item that was opened; moving
		// back to a later plays a.mp4, since those details came with the first open.
		assertEquals("a-hd.mp4", shadowOf(player.videoView).getVideoURIString());
		// The previous button is gone because a is first in the list.
		assertEquals(View.GONE, controls.findViewById(R.id.exo_prev).getVisibility());
		controls.playPauseButton.performClick();
		assertFalse(player.videoView.isPlaying());
		assertEquals("Reproduzir", controls.playPauseButton.getText().toString());
		controls.playPauseButton.performClick();
		assertTrue(player.videoView.isPlaying());
		controls.findViewById(R.id.exo_ffwd).performClick();
		controls.findViewById(R.id.exo_ffwd).performClick();
		controls.findViewById(R.id.exo_rew).performClick();
		// Two forwards and one rewind leave 10000 ms: 0 + 10000 + 10000 - 10000, so each step is
		// 10 s.
		assertEquals(10000, player.videoView.getCurrentPosition());
		controls.findViewById(R.id.exo_next).performClick();
		// Moving to a neighbour completes asynchronously; waitUntil runs the looper for up to 10 s
		// until the item changes.
		AppLauncher.waitUntil(() -> player.item != first);
		// The hidden neighbour is skipped; the one left keeps its position.
		assertEquals("c.mp4", shadowOf(player.videoView).getVideoURIString());
		// With h hidden, c is the last visible movie, so it has no next.
		assertEquals(View.GONE, controls.findViewById(R.id.exo_next).getVisibility());
		controls.findViewById(R.id.exo_prev).performClick();
		AppLauncher.waitUntil(() -> player.item == first);
		assertEquals("a.mp4", shadowOf(player.videoView).getVideoURIString());
		assertEquals(10000, player.videoView.getCurrentPosition());
	}

	@Test
	public void speedListMarksTheSpeedAndSetsTheOneClicked() throws Exception {
		PlayerSettingsView controls = openMovie().controls;
		controls.findViewById(R.id.exo_settings).performClick();
		idle(100);
		// Adapter position 2 holds Normal and position 4 holds 1.5x; the 100 ms idle lets the list
		// lay out, since RecyclerView returns no holder for a position that is not laid out.
		SubSettingsViewHolder normal = (SubSettingsViewHolder) controls.speedList.findViewHolderForAdapterPosition(2);
		assertEquals("Normal", normal.label.getText().toString());
		assertEquals(View.VISIBLE, normal.indicator.getVisibility());
		SubSettingsViewHolder fast = (SubSettingsViewHolder) controls.speedList.findViewHolderForAdapterPosition(4);
		assertEquals(View.INVISIBLE, fast.indicator.getVisibility());
		fast.itemView.performClick();
		assertEquals(1.5f, controls.player.speed, 0f);
		assertEquals(View.GONE, controls.speedList.getVisibility());
		// Reopened, the mark has moved to the speed just chosen.
		controls.findViewById(R.id.exo_settings).performClick();
		idle(100);
		assertEquals(View.VISIBLE, ((SubSettingsViewHolder) controls.speedList.findViewHolderForAdapterPosition(4)).indicator.getVisibility());
	}

	@Test
	public void timeTextUsesRobotoMediumNumbers() throws Exception {
		PlayerSettingsView controls = openMovie().controls;
		assertNotNull(controls.timeText.getTypeface());
		// assertSame, not equals: the label uses the very Typeface the loader cached under this
		// name and style 0, so the font is loaded once and reused.
		assertSame(TypefaceLoader.cache.get(TypefaceLoader.createCacheKey(controls.getResources(), "roboto_medium_numbers", 0)), controls.timeText.getTypeface());
	}

	@Test
	public void leavingKeepsThePositionAndAnEndCountsAsWatched() throws Exception {
		ContentItem series = item("{type:series,id:s}");
		String details = "{episodes:[{id:e1,stream:'e1.mp4'},{id:e2,stream:'e2.mp4'}]}";
		ProgressStore store = activity.config().progressStore;
		String profile = activity.config().profileId;
		// A series without episodes says so, and home stays as it was.
		int homeViews = activity.rootLayout.getChildCount();
		// A series with no episodes adds no view to the root and leaves the screen on home.
		open(item("{type:series,id:none}"), "{episodes:[]}");
		assertEquals("Nenhum episódio disponível.", ShadowToast.getTextOfLatestToast());
		assertEquals("home", activity.screenName);
		assertEquals(homeViews, activity.rootLayout.getChildCount());
		PlayerScreen player = open(series, details);
		assertEquals("e1.mp4", shadowOf(player.videoView).getVideoURIString());
		// Next moves to e2, and one forward puts it at 10000 ms.
		player.controls.findViewById(R.id.exo_next).performClick();
		player.controls.findViewById(R.id.exo_ffwd).performClick();
		activity.onBackPressed();
		assertEquals("home", activity.screenName);
		// Progress is kept under the series, not the episode, and "series:s" heads the resume
		// list.
		assertEquals(10000, store.progressOf(series, profile));
		assertEquals("series:s", store.keys(profile, "resume").get(0));
		// Leaving by the Home key (the activity paused, then stopped) keeps it too.
		PlayerScreen movie = openMovie();
		movie.controls.findViewById(R.id.exo_ffwd).performClick();
		movie.controls.findViewById(R.id.exo_ffwd).performClick();
		// pause() then stop() is the order the Home key produces.
		controller.pause().stop();
		assertEquals(20000, store.progressOf(movie.item, profile));
		// The stop takes the video's surface, and it prepares again (no duration) from 0: resuming
		// goes back to 20 s.
		shadowOf(movie.videoView).setDuration(-1);
		movie.videoView.seekTo(0);
		controller.start().resume();
		assertEquals(20000, movie.videoView.getCurrentPosition());
		activity.onBackPressed();
		// Opened again it resumes the episode left, where it was left.
		player = open(series, details);
		assertEquals("e2.mp4", shadowOf(player.videoView).getVideoURIString());
		assertEquals(10000, player.videoView.getCurrentPosition());
		// A stream that failed (VideoView's error ends in onCompletion) or is not ready gives no
		// duration and position 0: it is not watched, and back keeps the position as it was.
		shadowOf(player.videoView).setDuration(-1);
		player.videoView.seekTo(0);
		shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
		activity.onBackPressed();
		assertEquals(10000, store.progressOf(series, profile));
		player = open(series, details);
		// With the duration left as it is, the same completion now counts as a real end: progress
		// drops to 0 and the key moves from resume to watched.
		shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
		activity.onBackPressed();
		assertEquals(0, store.progressOf(series, profile));
		assertFalse(store.keys(profile, "resume").contains("series:s"));
		assertTrue(store.keys(profile, "watched").contains("series:s"));
	}

	@Test
	public void hidingLeavesTasksAloneAndPartlyHiddenWaitsTwoSeconds() throws Exception {
		PlayerControlsAnimator animator = openMovie().controls.animator;
		// Starting the hide set by hand 2 s in puts the animator in state 3 before the 5 s hide is
		// due.
		idle(2000);
		animator.hideAnimatorSet.start();
		assertEquals(3, animator.visibilityState);
		// State 3: the hide due at 5 s stays due (not moved to 7 s); 2 s on, the bar goes.
		animator.scheduleHide();
		// The 6200 ms idle ends about 8.2 s after opening: enough for the kept 5 s hide plus 2 s,
		// but short of the 9 s a hide moved to 7 s would need.
		idle(6200);
		assertEquals(2, animator.visibilityState);
		// A show asked for while hiding runs once the hide ends.
		animator.showControls();
		idle(300);
		// A show asked for during a hide only sets showAfterHide; 600 ms lets the hide end and the
		// deferred show finish at state 0.
		animator.hideAnimatorSet.start();
		animator.showControls();
		assertTrue(animator.showAfterHide);
		idle(600);
		assertEquals(0, animator.visibilityState);
		// State 1 counts 2 s, not the 5 s show timeout, from scheduleHide.
		animator.hideAnimatorSet.start();
		idle(300);
		animator.scheduleHide();
		// At 1800 ms the state is still 1 and by 2300 it is 2, so the count is 2 s; a 5 s count
		// would still read 1 at 2300.
		idle(1800);
		assertEquals(1, animator.visibilityState);
		idle(500);
		assertEquals(2, animator.visibilityState);
	}

	@Test
	public void animationOffAndForceHiddenSecondaryControls() throws Exception {
		PlayerSettingsView controls = openMovie().controls;
		PlayerControlsAnimator animator = controls.animator;
		animator.animationEnabled = false;
		animator.showControls();
		// With animation off, the 5 s timeout goes straight to state 2, not to state 1 first, and
		// showControls reaches 0 at once, without passing through 4.
		idle(4900);
		assertEquals(0, animator.visibilityState);
		idle(200);
		assertEquals(2, animator.visibilityState);
		animator.showControls();
		assertEquals(0, animator.visibilityState);
		animator.forceHidden = true;
		// Force-hidden secondary buttons become INVISIBLE, which keeps their layout space, and
		// stay tracked until setControlVisible releases them.
		controls.refreshControls();
		View next = controls.findViewById(R.id.exo_next);
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(View.INVISIBLE, controls.findViewById(R.id.exo_ffwd).getVisibility());
		assertTrue(animator.isTrackedView(next));
		animator.setControlVisible(next, false);
		assertFalse(animator.isTrackedView(next));
	}
}
