/*
 * The state and helpers a catalog screen shares: the views the banner and rows bind, the lists of
 * focusable views, the async tokens and futures, and design-grid sizing. Sizes are given in units
 * of a 1672 by 940 design and scaled by uiScale to the display. loadRows fetches the catalog off
 * the main thread and hands the four row lists to setItems.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.turboflix.tv.MainActivity;
import com.turboflix.tv.UltraApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class BaseScreen {
	public final MainActivity activity;
	public final AppConfig config;

	public ImageView posterView;
	public ScrollView scrollView;
	public FrameLayout contentLayout;
	public FrameLayout bannerLayout;
	public TextView badgeView;
	public TextView titleView;
	public TextView metaView;
	public TextView plotView;
	public TextView starsView;
	public TextView remainingView;
	public ProgressBar progressView;
	public LinearLayout dotsLayout;
	public View listToggle;
	public Button watchButton;
	public Button infoButton;
	public TextView labelOne;
	public TextView labelTwo;
	public TextView labelThree;
	public View profileView;
	public FocusIndicator focusIndicator;
	public View firstRowView;

	public final ArrayList<ContentRow> rows = new ArrayList<>();
	public final ArrayList<View> navViews = new ArrayList<>();
	public final ArrayList<View> navFocus = new ArrayList<>();
	public final ArrayList<View> topButtons = new ArrayList<>();
	public final ArrayList<View> focusFallbacks = new ArrayList<>();
	public final ArrayList<ContentItem> featuredItems = new ArrayList<>();
	public final ArrayList<ContentItem> secondaryItems = new ArrayList<>();
	/** The root's children as home built them, put back by prepareViews. */
	public final ArrayList<View> screenViews = new ArrayList<>();

	public int selectedIndex;
	/** Details loaded for featured items, by type:id. */
	public final HashMap<String, JSONObject> jsonCache = new HashMap<>();
	/** Featured keys whose details failed to load; they are not asked for again. */
	public final HashSet<String> hiddenKeys = new HashSet<>();
	public String pendingKey = "";
	public Future detailsFuture;
	public Future rowsFuture;
	public Future previewFuture;
	/** The async token: work started under one value is dropped when it has changed. */
	public int generation;
	public boolean active;
	public int scrollGeneration;
	public String lastPosterUrl = "";
	public String loadedProfileId = "";
	public int prepareAttempts;
	public final HeroRotator heroRotation;

	public BaseScreen(MainActivity activity) {
		this.activity = activity;
		this.config = ((UltraApp) activity.getApplicationContext()).appConfig;
		this.heroRotation = new HeroRotator(this);
	}

	public abstract void moveFocus(ContentRow row, int direction);

	public abstract void setItems(ArrayList<ContentItem> top, ArrayList<ContentItem> latest, ArrayList<ContentItem> series, ArrayList<ContentItem> kids);

	public abstract void refresh();

	public abstract void bindCard(CardViewHolder holder, ContentRow row, int position);

	public abstract void setActionsEnabled(boolean enabled);

	public abstract void focusRow(int rowIndex, int itemIndex);

	/** Design units to pixels: the 1672 by 940 design fills the display's limiting side. */
	public final float uiScale() {
		android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return Math.min(metrics.widthPixels / 1672.0F, metrics.heightPixels / 940.0F);
	}

	public final int dp(float units) {
		return Math.round(units * uiScale());
	}

	public final int dpWidth(float units) {
		return Math.round(units * uiScale());
	}

	public final TextView createLabel(String text, float size, int color) {
		TextView label = new TextView(activity);
		label.setText(text);
		label.setTextColor(color);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * uiScale());
		label.setIncludeFontPadding(false);
		return label;
	}

	public void placeView(FrameLayout parent, View view, float x, float y, float width, float height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpWidth(width), dp(height));
		params.leftMargin = dpWidth(x);
		params.topMargin = dp(y);
		parent.addView(view, params);
	}

	public static void attach(FrameLayout parent, View view) {
		parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** Sets the D-pad neighbours of view, giving ids to views that have none. */
	public final void linkViews(View view, View left, View right, View up, View down) {
		view.setNextFocusLeftId(idOf(left));
		view.setNextFocusRightId(idOf(right));
		view.setNextFocusUpId(idOf(up));
		view.setNextFocusDownId(idOf(down));
	}

	public static int idOf(View view) {
		if (view.getId() == View.NO_ID) view.setId(View.generateViewId());
		return view.getId();
	}

	/** Puts the banner dots under the plot. */
	public final void layoutBanner() {
		dotsLayout.setGravity(android.view.Gravity.CENTER);
		placeView(bannerLayout, dotsLayout, 200.0F, 284.0F, 600.0F, 26.0F);
	}

	/** Stacks each row: header at its y, then the decoration line, the cards and the footer. */
	public final void layoutRows() {
		for (ContentRow row : rows) {
			setTop(row.header, row.y);
			setTop(contentLayout.getChildAt(contentLayout.indexOfChild(row.recycler) - 1), row.y + 38);
			setTop(row.recycler, row.y + 46);
			setTop(row.footer, row.y + 270);
		}
	}

	public final void setTop(View view, float y) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		params.topMargin = dp(y);
		view.setLayoutParams(params);
	}

	/** The first non-blank value among keys, or "". */
	public static String optText(JSONObject json, String... keys) {
		if (json == null) return "";
		for (String key : keys) {
			if (json.isNull(key)) continue;
			String value = json.optString(key, "").trim();
			if (!value.isEmpty()) return value;
		}
		return "";
	}

	/** The rating with one decimal, or "" when there is none or it is 0. */
	public static String ratingOf(JSONObject json) {
		String rating = optText(json, "rating");
		try {
			double value = Double.parseDouble(rating);
			return value > 0 ? String.format(java.util.Locale.US, "%.1f", value) : "";
		} catch (NumberFormatException e) {
			return rating;
		}
	}

	/** The four-digit year from the details' release date, else from the item's own json. */
	public static String yearOf(ContentItem item, JSONObject json) {
		for (JSONObject source : new JSONObject[]{json, item.json}) {
			java.util.regex.Matcher year = Pattern.compile("\\b(\\d{4})\\b").matcher(optText(source, "releasedate", "year"));
			if (year.find()) return year.group(1);
		}
		return "";
	}

	public final Profile currentProfile() {
		return new Profile(config.profileId);
	}

	/** Loads the catalog off the main thread, then fills the rows; a failed load says why. */
	public final void loadRows() {
		final int token = generation;
		final String profile = currentProfile().id;
		// A load for an address that was changed meanwhile (Trocar acesso) reports nothing.
		final String server = config.serverUrl();
		if (rowsFuture != null) rowsFuture.cancel(true);
		rowsFuture = config.executor.submit(() -> {
			ArrayList<ContentItem> top = new ArrayList<>(), latest = new ArrayList<>(), series = new ArrayList<>(), kids = new ArrayList<>();
			try {
				config.loadCatalog();
			} catch (Exception e) {
				activity.handler.post(() -> {
					if (token == generation && server.equals(config.serverUrl())) showLoadError(e);
				});
				return;
			}
			for (String type : new String[]{"movie", "series"}) {
				for (ContentItem item : config.items(type)) {
					if (config.isHidden(item) || config.isBlocked(item)) continue;
					if (item.json.optBoolean("featured")) top.add(item);
					if (type.equals("movie")) latest.add(item);
					else series.add(item);
					if (config.isKids(item)) kids.add(item);
				}
			}
			// Newest additions first.
			latest.sort((a, b) -> b.json.optString("added").compareTo(a.json.optString("added")));
			activity.handler.post(() -> {
				if (token != generation || !server.equals(config.serverUrl())) return;
				loadedProfileId = profile;
				setItems(top, latest, series, kids);
			});
		});
	}

	public final void showLoadError(Exception e) {
		String message = AppUtils.getErrorMessage(e);
		if (AppUtils.isAccountBlocked(message)) {
			message = "Seu acesso está indisponível ou bloqueado. Fale com o suporte em Conta e suporte.";
		}
		plotView.setText(message);
		activity.showMessage(message);
	}

	/** Puts this screen's views back when another screen took the root; the first call records them. */
	public final void prepareViews() {
		FrameLayout root = activity.rootLayout;
		if (screenViews.isEmpty()) {
			for (int i = 0; i < root.getChildCount(); i++) screenViews.add(root.getChildAt(i));
			return;
		}
		if (screenViews.get(0).getParent() == root) return;
		root.removeAllViews();
		for (View view : screenViews) root.addView(view);
		if (!navFocus.isEmpty()) navFocus.get(0).requestFocus();
	}

	/** A list of the movies and series whose genre matches regex, accents and case ignored. */
	public final void openGenre(String title, String regex) {
		Pattern pattern = Pattern.compile(regex);
		List<ContentItem> matches = new ArrayList<>();
		for (String type : new String[]{"movie", "series"}) {
			for (ContentItem item : config.items(type)) {
				if (!config.isHidden(item) && pattern.matcher(TextUtil.normalize(optText(config.jsonFor(item), "genre"))).find()) matches.add(item);
			}
		}
		new ListScreen(activity, title, matches).show();
	}
}
