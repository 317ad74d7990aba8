/*
 * The two hops of the recommendation sort. Code 3 (on the loader pool): sorts the movies. Code 4
 * (on the main thread): while the token is current, the sorted movies become the pool, the sort is
 * over and the slots are filled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DeferredCall implements Runnable {
	public final HomeScreen screen;
	public final List<ContentItem> movies;
	public final int token;
	public final int code;

	public DeferredCall(HomeScreen screen, List<ContentItem> movies, int token, int code) {
		this.screen = screen;
		this.movies = movies;
		this.token = token;
		this.code = code;
	}

	public DeferredCall(HomeScreen screen, int token, ArrayList<ContentItem> sorted, int code) {
		this(screen, sorted, token, code);
	}

	@Override
	public void run() {
		if (code == 3) {
			HomeScreen.sortCandidates(screen, movies, token);
			return;
		}
		if (token != screen.generation) return;
		screen.recommendationPool.clear();
		screen.recommendationPool.addAll(movies);
		screen.loadingMovies = false;
		screen.fillRecommendations();
	}
}
