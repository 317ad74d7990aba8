/*
 * A titled list of catalog items that takes the root layout in place of home: a section (live
 * channels, movies, series), one of the profile's lists (My List, continue watching, most watched,
 * history) or a list handed in (a genre, search results, kids, football). Each card opens the
 * item's details; an empty list says so. Back is handled by the activity, which returns home.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.turboflix.tv.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class ListScreen {
	public final MainActivity activity;
	public final String title;
	public final List<ContentItem> items;

	/**
	 * mode is a catalog type ("live", "movie", "series": its items less the hidden ones) or a
	 * profile list ("favorites", "resume", "watched", "history": keys from progressStore, in
	 * their stored order, unknown keys skipped).
	 */
	public ListScreen(MainActivity activity, String mode) {
		this(activity, titleOf(mode), itemsOf(activity.config(), mode));
	}

	public ListScreen(MainActivity activity, String title, List<ContentItem> items) {
		this.activity = activity;
		this.title = title;
		this.items = items;
	}

	static String titleOf(String mode) {
		switch (mode) {
			case "live": return "Canais ao vivo";
			case "movie": return "Filmes";
			case "series": return "Séries";
			case "favorites": return "Minha Lista";
			case "resume": return "Continuar assistindo";
			case "watched": return "Mais vistos";
			default: return "Histórico";
		}
	}

	static List<ContentItem> itemsOf(AppConfig config, String mode) {
		ArrayList<ContentItem> list = new ArrayList<>();
		if (mode.equals("live") || mode.equals("movie") || mode.equals("series")) {
			for (ContentItem item : config.items(mode)) if (!config.isHidden(item)) list.add(item);
			return list;
		}
		for (String key : config.progressStore.keys(config.profileId, mode)) {
			ContentItem item = config.itemForKey(key);
			if (item != null) list.add(item);
		}
		return list;
	}

	/** Cards are laid out four to a line; the first one takes the focus. */
	public void show() {
		MainActivity activity = this.activity;
		HomeScreen home = activity.home;
		activity.showScreen("list", true);
		ScrollView scroll = new ScrollView(activity);
		scroll.setTag("list-screen");
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setPadding(home.dp(60.0F), home.dp(40.0F), home.dp(60.0F), home.dp(40.0F));
		scroll.addView(column);
		BaseScreen.attach(activity.rootLayout, scroll);
		TextView heading = home.createLabel(this.title, 44.0F, Color.WHITE);
		heading.setTag("list-title");
		heading.setTypeface(Typeface.DEFAULT_BOLD);
		column.addView(heading);
		if (this.items.isEmpty()) {
			TextView empty = home.createLabel("Nada por aqui ainda.", 26.0F, -1779777);
			empty.setTag("list-empty");
			column.addView(empty);
			return;
		}
		LinearLayout line = null;
		for (int index = 0; index < this.items.size(); ++index) {
			ContentItem item = this.items.get(index);
			if (index % 4 == 0) {
				line = new LinearLayout(activity);
				line.setWeightSum(4.0F);
				column.addView(line);
			}
			String rating = BaseScreen.ratingOf(item.json);
			String kind = item.type.equals("movie") ? "Filme" : item.type.equals("series") ? "Série" : "Canal";
			Button card = new Button(activity);
			card.setAllCaps(false);
			card.setText(item.title + "\n" + (rating.isEmpty() ? "" : "★ " + rating + "   ") + BaseScreen.yearOf(item, item.json) + "   " + kind);
			card.setTextColor(Color.WHITE);
			card.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20.0F * home.uiScale());
			card.setBackground(new RoundedRectDrawable(home.dp(8.0F), -65507, false, false));
			card.setTag("list-item-" + index);
			card.setContentDescription(item.title);
			card.setOnClickListener(new ItemClickListener(home, item, 2));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, home.dp(110.0F), 1.0F);
			params.setMargins(home.dp(8.0F), home.dp(8.0F), home.dp(8.0F), home.dp(8.0F));
			line.addView(card, params);
			if (index == 0) card.requestFocus();
		}
	}
}
