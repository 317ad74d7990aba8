/*
 * The player's controls over the video: inflates exo_styled_player_control_view and creates the
 * PlayerControlsAnimator that shows and hides it. Play/pause, rewind and forward seek and the
 * previous and next buttons act on the PlayerScreen; the settings button opens the speed list
 * (a SubSettingsAdapter in a RecyclerView). Any key press or touch shows the controls and starts
 * their timeout again. The time text is set in roboto_medium_numbers.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lumiplay.tv.R;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("ViewConstructor")
public final class PlayerSettingsView extends FrameLayout implements View.OnClickListener {
	public static final String[] SPEED_LABELS = {"0,5x", "0,75x", "Normal", "1,25x", "1,5x", "2x"};
	public static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

	public final CopyOnWriteArrayList<VisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();
	public final PlayerScreen player;
	public final TextView playPauseButton;
	public final TextView timeText;
	public final ProgressBar progressBar;
	public final RecyclerView speedList;
	public final SubSettingsAdapter speedAdapter;
	public final PlayerControlsAnimator animator;
	/** ControlsTask 1: the time text ticks each second while the controls show. */
	public final ControlsTask progressTask;

	public PlayerSettingsView(PlayerScreen player) {
		super(player.activity);
		this.player = player;
		LayoutInflater.from(player.activity).inflate(R.layout.exo_styled_player_control_view, this, true);
		this.playPauseButton = (TextView) findViewById(R.id.exo_play_pause);
		this.timeText = (TextView) findViewById(R.id.exo_position);
		this.timeText.setTypeface(TypefaceLoader.loadTypeface(player.activity, new FontFamilyResource(R.font.roboto_medium_numbers), getResources(), "roboto_medium_numbers", 0));
		this.progressBar = (ProgressBar) findViewById(R.id.exo_progress);
		for (int id : new int[]{R.id.exo_play_pause, R.id.exo_rew, R.id.exo_ffwd, R.id.exo_prev, R.id.exo_next, R.id.exo_settings}) {
			findViewById(id).setOnClickListener(this);
		}
		this.speedAdapter = new SubSettingsAdapter(this, SPEED_LABELS, SPEEDS);
		this.speedList = (RecyclerView) findViewById(R.id.exo_settings_list);
		this.speedList.setLayoutManager(new LinearLayoutManager(player.activity));
		this.speedList.setAdapter(this.speedAdapter);
		this.visibilityListeners.add(new ControlsVisibilityListener(this));
		this.animator = new PlayerControlsAnimator(this);
		this.progressTask = new ControlsTask(this.animator, 1);
	}

	public int getShowTimeoutMs() {
		return 5000;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		addOnLayoutChangeListener(animator.layoutChangeTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeOnLayoutChangeListener(animator.layoutChangeTask);
		removeCallbacks(progressTask);
		animator.cancelHideCallbacks();
		super.onDetachedFromWindow();
	}

	/**
	 * Brings the buttons in line with what plays (previous and next only where there is one, no
	 * seeking in a live channel), and while the controls show keeps the time ticking and the focus
	 * on them.
	 */
	public void refreshControls() {
		PlayerScreen player = this.player;
		boolean seekable = !"live".equals(player.playing.type);
		animator.setControlVisible(findViewById(R.id.exo_prev), player.hasNeighbour(-1));
		animator.setControlVisible(findViewById(R.id.exo_next), player.hasNeighbour(1));
		animator.setControlVisible(findViewById(R.id.exo_rew), seekable);
		animator.setControlVisible(findViewById(R.id.exo_ffwd), seekable);
		playPauseButton.setText(player.videoView.isPlaying() ? "Pausar" : "Reproduzir");
		removeCallbacks(progressTask);
		progressTask.run();
		int state = animator.visibilityState;
		if ((state == 0 || state == 4) && !hasFocus() && isAttachedToWindow()) {
			playPauseButton.requestFocus();
		}
	}

	public void updateProgress() {
		long position = player.videoView.getCurrentPosition();
		long duration = player.videoView.getDuration();
		timeText.setText(clock(position) + " / " + clock(duration));
		progressBar.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
	}

	public static String clock(long ms) {
		long seconds = Math.max(0L, ms) / 1000;
		if (seconds >= 3600) {
			return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		PlayerScreen player = this.player;
		if (id == R.id.exo_play_pause) {
			player.togglePlay();
		} else if (id == R.id.exo_rew) {
			player.seekBy(-10000);
		} else if (id == R.id.exo_ffwd) {
			player.seekBy(10000);
		} else if (id == R.id.exo_prev) {
			player.skip(-1);
		} else if (id == R.id.exo_next) {
			player.skip(1);
		} else if (id == R.id.exo_settings) {
			speedAdapter.selectedPosition = indexOfSpeed(player.speed);
			speedAdapter.notifyDataSetChanged();
			speedList.setVisibility(View.VISIBLE);
			speedList.requestFocus();
		}
		refreshControls();
	}

	public static int indexOfSpeed(float speed) {
		for (int i = 0; i < SPEEDS.length; i++) {
			if (SPEEDS[i] == speed) {
				return i;
			}
		}
		return 2;
	}

	/** A row of the speed list was clicked (IndexClickListener 2): that speed plays, the list closes. */
	public void onSpeedSelected(int position) {
		speedAdapter.selectedPosition = position;
		speedAdapter.notifyDataSetChanged();
		player.setSpeed(SPEEDS[position]);
		speedList.setVisibility(View.GONE);
		findViewById(R.id.exo_settings).requestFocus();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			animator.showControls();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			animator.showControls();
		}
		return super.dispatchTouchEvent(event);
	}
}
