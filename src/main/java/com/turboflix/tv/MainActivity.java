/*
 * The one activity. It owns the root layout that the home screen and the other screens take in
 * turn, the main-thread handler, and the clock label. homeHiddenAction and homeShownAction are set by
 * the home screen: homeShownAction runs when home becomes visible (resume, back from another
 * screen) and homeHiddenAction when it stops being visible (pause, another screen opens).
 */
package com.turboflix.tv;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppConfig;
import unnamed.BaseScreen;
import unnamed.ContentItem;
import unnamed.HomeScreen;
import unnamed.ListScreen;
import unnamed.PlayerScreen;

public final class MainActivity extends Activity {
	public Handler handler;
	public FrameLayout rootLayout;
	public BaseScreen currentScreen;
	public Runnable homeHiddenAction;
	public Runnable homeShownAction;
	public TextView clockLabel;
	public HomeScreen home;
	/** When set by the screen on show, the back key runs it instead of returning home. */
	public Runnable backHandler;
	/** Name of the screen that holds the root layout now. */
	public String screenName = "";

	public final Runnable clockTick = new Runnable() {
		@Override
		public void run() {
			if (clockLabel != null) {
				clockLabel.setText(new SimpleDateFormat(config().clock12h() ? "hh:mm a" : "HH:mm", Locale.getDefault()).format(new Date()));
			}
			handler.postDelayed(this, 60000L - System.currentTimeMillis() % 60000L);
		}
	};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(Looper.getMainLooper());
		rootLayout = new FrameLayout(this);
		setContentView(rootLayout);
		home = new HomeScreen(this);
		home.buildHome();
		clockTick.run();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (screenName.equals("home") && homeShownAction != null) homeShownAction.run();
		// The video gave up its surface with a stop and prepares again (no duration yet) from 0: it
		// goes back to the position kept at pause.
		if (backHandler instanceof PlayerScreen && ((PlayerScreen) backHandler).videoView.getDuration() < 0) {
			PlayerScreen player = (PlayerScreen) backHandler;
			player.videoView.seekTo((int) config().progressStore.progressOf(player.playing, config().profileId));
		}
	}

	@Override
	public final void onPause() {
		if (screenName.equals("home") && homeHiddenAction != null) homeHiddenAction.run();
		// While the player shows, leaving the app (the Home key) keeps the position as back does.
		if (backHandler instanceof PlayerScreen) ((PlayerScreen) backHandler).keepPosition();
		super.onPause();
	}

	@Override
	public final void onDestroy() {
		handler.removeCallbacks(clockTick);
		super.onDestroy();
	}

	@Override
	public final void onBackPressed() {
		if (backHandler != null) {
			backHandler.run();
		} else if (!screenName.equals("home")) {
			goHome();
		} else {
			super.onBackPressed();
		}
	}

	public final AppConfig config() {
		return ((UltraApp) getApplication()).appConfig;
	}

	/**
	 * Records which screen holds the root. A screen other than home clears the root for its own
	 * views, and when it replaces home the home screen's loading state stops first. Every screen
	 * here passes backReturnsHome = true, and onBackPressed returns home from any of them.
	 */
	public final void showScreen(String name, boolean backReturnsHome) {
		boolean wasHome = screenName.equals("home");
		screenName = name;
		if (!name.equals("home")) {
			if (wasHome && homeHiddenAction != null) homeHiddenAction.run();
			rootLayout.removeAllViews();
		}
	}

	/** Puts the home screen back in the root and resumes it. */
	public final void goHome() {
		backHandler = null;
		if (screenName.equals("home")) return;
		showScreen("home", false);
		if (homeShownAction != null) homeShownAction.run();
	}

	public final ListScreen openSection(String type) {
		return new ListScreen(this, type);
	}

	public final void showMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/** Runs task for item; a blocked item asks for the parental PIN first and a wrong PIN runs nothing. */
	public final void runForItem(ContentItem item, Runnable task) {
		if (!config().isBlocked(item)) {
			task.run();
			return;
		}
		EditText pin = new EditText(this);
		pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		pin.setHint("PIN");
		new AlertDialog.Builder(this)
				.setTitle("Controle parental")
				.setMessage("Digite o PIN para abrir " + item.title + ".")
				.setView(pin)
				.setPositiveButton("OK", (dialog, which) -> {
					if (config().checkPin(pin.getText().toString())) task.run();
					else showMessage("PIN incorreto.");
				})
				.setNegativeButton("Cancelar", null)
				.show();
	}
}
