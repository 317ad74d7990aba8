/*
 * Runs one home-screen command, chosen by the action code given at construction, against the
 * owning HomeScreen and its activity. Most codes open a dialog, a list or a section screen, or act
 * on the currently selected item. Code 6 tears down the screen's loading state and timers, and
 * code 12 brings them back, so the two bracket the time the screen is shown.
 */
package unnamed;

import android.os.Handler;

import com.bumptech.glide.Glide;

import com.turboflix.tv.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.Future;

public final class MenuAction implements Runnable {
	/**
	 * Codes 0 to 15 have their own cases; any other value, including a negative one, opens the
	 * series section.
	 */
	public final int action;
	public final HomeScreen owner;

	public MenuAction(HomeScreen owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void run() {
        switch (action) {
			case 0: {
				MainActivity activity = owner.activity;
				CategoryDialog.show(activity, "Infantil", new String[]{"Filmes infantis", "Séries infantis"}, "tv", 0, new CategoryListener(activity, 0));
				return;
			}
            case 1:
                owner.openGenre("Animações", "animacao|animation|desenho|anime");
                return;
            case 2:
                owner.openGenre("Documentários", "documentario|documentary");
                return;
			case 3: {
				HomeScreen screen = owner;
				ContentItem item = screen.getCurrentItem();
				// Does nothing when no item is selected; codes 3 and 4 differ only in the
				// PreviewTask mode they pass, 2 or 3.
				if (item != null) screen.activity.runForItem(item, new PreviewTask(screen, item, 2));
				return;
			}
			case 4: {
				HomeScreen screen = owner;
				ContentItem item = screen.getCurrentItem();
				if (item != null) screen.activity.runForItem(item, new PreviewTask(screen, item, 3));
				return;
			}
			case 5: {
				HomeScreen screen = owner;
				ContentItem item = screen.getCurrentItem();
				if (item != null) FontQuery.openItem(screen.activity, item, screen.config.jsonFor(item));
				return;
			}
            case 6: {
                HomeScreen screen = owner;
                MainActivity activity = screen.activity;
                // Clearing commitPending lets a later code 11 start a new preparation.
                screen.commitPending = false;
                ArrayList pendingRecommendations = screen.pendingRecommendations;
                int size = pendingRecommendations.size();
                int index = 0;
                while (index < size) {
                    Recommendation recommendation = (Recommendation) pendingRecommendations.get(index);
                    index++;
                    if (recommendation.loadTarget != null) {
                        // Each pending recommendation with a non-null target hands that target to
                        // the image library call for this activity before the list is cleared.
                        Glide.with(activity).clear(recommendation.loadTarget);
                    }
                }
                pendingRecommendations.clear();
                screen.lastMovies = null;
                screen.loadingMovies = false;
                PreviewTask pendingPreview = screen.pendingPreview;
			if (pendingPreview != null) {
				activity.handler.removeCallbacks(pendingPreview);
			}
			screen.lastPreviewKey = "";
			screen.active = false;
                // Bumping generation gives later work a new value to compare against; the three
                // futures and the hero rotation are then cancelled as well.
                screen.generation = screen.generation + 1;
                screen.pendingKey = "";
                Future rowsFuture = screen.rowsFuture;
			if (rowsFuture != null) {
				rowsFuture.cancel(true);
			}
                Future detailsFuture = screen.detailsFuture;
			if (detailsFuture != null) {
				detailsFuture.cancel(true);
			}
                Future previewFuture = screen.previewFuture;
			if (previewFuture != null) {
				previewFuture.cancel(true);
			}
			activity.handler.removeCallbacks(screen.heroRotation);
			return;
            }
            case 7:
                new ListScreen(owner.activity, "favorites").show();
                return;
            case 8:
                new ListScreen(owner.activity, "resume").show();
                return;
			case 9:
				owner.focusRow(2, 0);
				return;
            case 10:
                new ListScreen(owner.activity, "watched").show();
                return;
			case 11: {
				HomeScreen screen = owner;
				// The commitPending flag turns repeat triggers into no-ops until code 6 clears it, and
				// each new run restarts prepareAttempts at 0.
				if (!screen.commitPending) {
					screen.prepareAttempts = 0;
					screen.commitPending = true;
					screen.badgeView.setText("PREPARANDO…");
					screen.loadMovies();
                    // Refills the pending list from the pool only when the list is empty and the
                    // pool is not, then commits a recommendation in either case.
                    if (screen.pendingRecommendations.isEmpty() && !screen.recommendationPool.isEmpty()) {
                        screen.fillRecommendations();
                    }
                    screen.commitRecommendation();
                }
                return;
			}
            case 12: {
                HomeScreen screen = owner;
                HeroRotator heroTask = screen.heroRotation;
                screen.active = true;
                MainActivity activity = screen.activity;
                activity.currentScreen = screen;
                Handler handler = activity.handler;
                screen.prepareViews();
                // Rows are reloaded when there are none or when the current profile differs from
                // the one they were loaded for; otherwise the existing rows are refreshed.
                if (screen.rows.isEmpty() || !screen.loadedProfileId.equals(screen.currentProfile().id)) {
                    screen.loadRows();
                } else {
                    screen.refresh();
                }
			// Removing the callback first keeps only one hero rotation pending; it fires 12000 ms
			// later.
			handler.removeCallbacks(heroTask);
			handler.postDelayed(heroTask, 12000L);
			screen.loadMovies();
			return;
            }
            case 13:
                owner.activity.openSection("live").show();
                return;
            case 14: {
			HomeScreen screen = owner;
			// An empty or absent home_notice setting shows the fixed up-to-date message instead.
			screen.activity.showMessage(screen.config.remoteConfig.optString("home_notice", "").isEmpty() ? "Você está em dia. Nenhum aviso novo." : screen.config.remoteConfig.optString("home_notice"));
			return;
            }
            case 15:
                owner.activity.openSection("movie").show();
                return;
            default:
                owner.activity.openSection("series").show();
                return;
        }
	}
}
