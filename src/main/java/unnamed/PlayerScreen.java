/*
 * The player screen that "watch" opens: a VideoView playing the item's stream across the root
 * layout, with the PlayerSettingsView controls over it. A series plays the episode last left
 * unfinished, else its first; an episode keeps its own position as an "episode" item (which the
 * profile lists skip) and the series keeps it too, for Continue watching. Back keeps the position
 * in progressStore (an item played to its end counts as watched instead) and returns home.
 * Previous and next move through the series' episodes, or through the item's section.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.turboflix.tv.MainActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlayerScreen implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnKeyListener, View.OnTouchListener, Runnable {
	public final MainActivity activity;
	public final AppConfig config;
	/** The catalog item playing (for a series, the series) and its details. */
	public ContentItem item;
	public JSONObject details;
	/** A series' episodes, else null; episodeIndex is the one playing. */
	public JSONArray episodes;
	public int episodeIndex;
	/** What keeps the position: item, or the episode playing. */
	public ContentItem playing;
	public VideoView videoView;
	public PlayerSettingsView controls;
	public MediaPlayer mediaPlayer;
	public float speed = 1.0f;
	/** Set when playback reached the end; leaving then keeps no position. */
	public boolean finished;

	public PlayerScreen(MainActivity activity, ContentItem item, JSONObject details) {
		this.activity = activity;
		this.config = activity.config();
		this.item = item;
		this.details = details != null ? details : item.json;
		this.episodes = "series".equals(item.type) ? this.details.optJSONArray("episodes") : null;
	}

	public void show() {
		MainActivity activity = this.activity;
		if (episodes != null && episodes.length() == 0) {
			activity.showMessage("Nenhum episódio disponível.");
			return;
		}
		activity.showScreen("player", true);
		videoView = new VideoView(activity);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnKeyListener(this);
		videoView.setOnTouchListener(this);
		activity.rootLayout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		controls = new PlayerSettingsView(this);
		activity.rootLayout.addView(controls, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		activity.backHandler = this;
		if (episodes != null) {
			episodeIndex = resumeEpisode();
		}
		start();
	}

	public ContentItem episodeItem(int index) {
		JSONObject episode = episodes.optJSONObject(index);
		HashMap<String, Object> fields = new HashMap<>();
		fields.put("type", "episode");
		fields.put("id", item.id + "/" + episode.optString("id"));
		fields.put("title", episode.optString("title"));
		return new ContentItem(new JSONObject(fields));
	}

	/** The episode whose position was kept last, else the first. */
	public int resumeEpisode() {
		List<String> keys = config.progressStore.keys(config.profileId, "resume");
		int best = 0;
		int bestRank = Integer.MAX_VALUE;
		for (int i = 0; i < episodes.length(); i++) {
			int rank = keys.indexOf(episodeItem(i).key);
			if (rank >= 0 && rank < bestRank) {
				best = i;
				bestRank = rank;
			}
		}
		return best;
	}

	/** Plays item, or its episode episodeIndex, from the position it kept. */
	public void start() {
		String stream;
		if (episodes != null) {
			playing = episodeItem(episodeIndex);
			stream = episodes.optJSONObject(episodeIndex).optString("stream");
		} else {
			playing = item;
			stream = details.optString("stream");
			if (stream.isEmpty()) {
				stream = item.json.optString("stream");
			}
		}
		finished = false;
		mediaPlayer = null;
		videoView.setVideoURI(Uri.parse(stream));
		videoView.seekTo((int) config.progressStore.progressOf(playing, config.profileId));
		videoView.start();
		controls.refreshControls();
		controls.animator.showControls();
	}

	public void keepPosition() {
		if (finished) {
			return;
		}
		long duration = videoView.getDuration();
		// Until the stream is ready, and once it stopped or failed, the video gives no duration (-1)
		// and position 0: the position kept before stays.
		long position = "live".equals(playing.type) ? 0L : duration < 0 ? config.progressStore.progressOf(playing, config.profileId) : videoView.getCurrentPosition();
		config.progressStore.savePosition(playing, config.profileId, position, duration);
		if (playing != item) {
			config.progressStore.savePosition(item, config.profileId, position, duration);
		}
	}

	public void togglePlay() {
		if (videoView.isPlaying()) {
			videoView.pause();
		} else {
			finished = false;
			videoView.start();
		}
	}

	public void seekBy(int deltaMs) {
		int position = Math.max(0, videoView.getCurrentPosition() + deltaMs);
		int duration = videoView.getDuration();
		videoView.seekTo(duration > 0 ? Math.min(position, duration) : position);
	}

	public void setSpeed(float speed) {
		this.speed = speed;
		// Playback speed came with API 23.
		if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
		}
	}

	/** The item step places away in the item's section, hidden ones skipped; null past either end. */
	public ContentItem neighbour(int step) {
		List<ContentItem> list = config.items(item.type);
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).key.equals(item.key)) {
				index = i;
			}
		}
		if (index < 0) {
			return null;
		}
		for (int i = index + step; i >= 0 && i < list.size(); i += step) {
			if (!config.isHidden(list.get(i))) {
				return list.get(i);
			}
		}
		return null;
	}

	public boolean hasNeighbour(int step) {
		if (episodes != null) {
			return episodeIndex + step >= 0 && episodeIndex + step < episodes.length();
		}
		return neighbour(step) != null;
	}

	/** Keeps the position of what plays, then plays the previous (-1) or next (1) one. */
	public void skip(int step) {
		if (episodes != null) {
			if (hasNeighbour(step)) {
				keepPosition();
				episodeIndex += step;
				start();
			}
			return;
		}
		ContentItem next = neighbour(step);
		if (next != null) {
			// The catalog json has no stream: the details are loaded off the main thread first.
			activity.runForItem(next, () -> config.executor.execute(() -> {
				JSONObject loaded;
				try {
					loaded = config.loadDetails(next);
				} catch (Exception e) {
					loaded = next.json;
				}
				JSONObject nextDetails = loaded;
				activity.handler.post(() -> {
					keepPosition();
					item = next;
					details = nextDetails;
					start();
				});
			}));
		}
	}

	/** The back key: keeps the position, stops playback and returns home. */
	@Override
	public void run() {
		keepPosition();
		videoView.stopPlayback();
		activity.goHome();
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
		if (speed != 1.0f) {
			setSpeed(speed);
		}
		controls.refreshControls();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// VideoView calls this after its error dialog too: a stream that failed has no duration and
		// is not watched.
		if (videoView.getDuration() < 0) {
			return;
		}
		finished = true;
		config.progressStore.markWatched(playing, config.profileId);
		if (playing != item) {
			config.progressStore.markWatched(item, config.profileId);
		}
		controls.refreshControls();
		controls.animator.showControls();
	}

	/** While the controls are hidden the video holds the focus: a key shows them (back and volume pass). */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			controls.animator.showControls();
		}
		return true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			controls.animator.showControls();
		}
		return true;
	}
}
