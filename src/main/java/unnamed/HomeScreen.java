/*
 * Builds and runs a TV home screen: a featured banner with metadata and action buttons, a column
 * of seven side tiles, header icons, five shortcut tiles and three horizontal content rows, all
 * placed on a fixed design grid scaled by uiScale. setItems loads new catalog lists into the rows
 * and the featured list, and refresh then binds the selected item through bindFeatured and starts
 * a background detail load. loadMovies sorts movie candidates off the main thread into
 * recommendationPool. fillRecommendations keeps up to two recommendations preloading, and
 * commitRecommendation swaps the first ready one into the banner in a single step. Async work
 * carries a token copied from generation, and linkFocus rewires focus neighbours whenever the
 * action buttons are enabled or disabled.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.turboflix.tv.MainActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeScreen extends BaseScreen {
   /**
    * Enabled, disabled and dimmed together with the watch and info buttons by setActionsEnabled.
    */
   public Button trailerButton;
   /**
    * Kept so that a newer preview, or a committed recommendation, can remove it from the handler
    * before its 220 ms delay runs out.
    */
   public PreviewTask pendingPreview;
   /**
    * type:id key of the last item a preview was scheduled for, so repeated refreshes of the same
    * item schedule it once; commitRecommendation resets it to empty.
    */
   public String lastPreviewKey = "";
   /**
    * Creation order matters: linkFocus links index 0 to the last header button and index 4 to the
    * first row.
    */
   public final java.util.ArrayList<Button> shortcutButtons = new java.util.ArrayList<>();
   /**
    * While true, loadMovies starts no second sorting pass, and commitRecommendation does not
    * report that nothing is available, because more candidates may still arrive.
    */
   public boolean loadingMovies;
   /**
    * Compared by reference in loadMovies, so only a new list object starts a re-sort; the same
    * list mutated in place does not.
    */
   public java.util.List<ContentItem> lastMovies;
   /**
    * When non-null this overrides featuredItems and selectedIndex as the banner's item, both in
    * getCurrentItem and in refresh.
    */
   public ContentItem featuredItem;
   /**
    * Candidates cycled through by fillRecommendations, which indexes it with rotationIndex modulo
    * its size.
    */
   public final java.util.ArrayList<ContentItem> recommendationPool = new java.util.ArrayList<>();
   /**
    * Recommendations still loading, at most two after each fill; commitRecommendation takes the
    * first one marked ready, in list order.
    */
   public final java.util.ArrayList<Recommendation> pendingRecommendations = new java.util.ArrayList<>();
   /**
    * The recommendation now in the banner; its Glide target is cleared once a newer one has
    * replaced it on screen.
    */
   public Recommendation shownRecommendation;
   /**
    * When true, fillRecommendations tries a commit again after queuing more work, and
    * commitRecommendation clears it once it either commits or finds nothing left to wait for.
    */
   public boolean commitPending;
   /**
    * Grows on every pick and is reduced modulo the pool size when read, so it wraps around the
    * pool and still works after the pool changes size.
    */
   public int rotationIndex;
   public int hiddenIndex;

   public HomeScreen(MainActivity activity) {
      super(activity);
   }

   /**
    * Builds a banner or shortcut button: label, condensed bold face, a single line, an
    * IconDrawable on the left, the description stored as the tag, and a click listener wrapping
    * action. The caller places the button and may restyle it afterwards, as the shortcut loop in
    * buildHome does.
    */
   public final Button createActionButton(String text, String icon, String description, boolean primary, Runnable action) {
      Button button = new Button(this.activity);
      button.setText(text);
      button.setTextColor(-328449);
      // Unit 0 is COMPLEX_UNIT_PX, so text follows uiScale rather than the system font scale.
      button.setTextSize(0, 17.0F * this.uiScale());
      button.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
      button.setSingleLine(true);
      button.setAllCaps(false);
      button.setMinWidth(0);
      button.setMinimumWidth(0);
      button.setMinHeight(0);
      button.setMinimumHeight(0);
      button.setPadding(this.dp(14.0F), 0, this.dp(12.0F), 0);
      button.setCompoundDrawablePadding(this.dp(10.0F));
      button.setIncludeFontPadding(false);
      button.setCompoundDrawables(new unnamed.IconDrawable(icon, this.dp(22.0F), -328449, 0), null, null, null);
      ViewStyler.apply(button, this.dp(19.0F), -738766, primary);
      button.setTag(description);
      button.setOnClickListener(new unnamed.RunnableClickListener(action, 1));
      button.setBackground(new unnamed.RoundedRectDrawable(this.dp(9.0F), -65507, primary, false));
      // These later calls set the final size, typeface, padding and icon, replacing the values set
      // earlier in this method.
      button.setTextSize(0, 19.0F * this.uiScale());
      button.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
      button.setPadding(this.dp(18.0F), 0, this.dp(16.0F), 0);
      button.setCompoundDrawablePadding(this.dp(12.0F));
      button.setCompoundDrawables(new unnamed.IconDrawable(icon, this.dp(28.0F), Color.WHITE, 1), null, null, null);
      // A generated id lets the button be named as another view's focus neighbour.
      button.setId(View.generateViewId());
      return button;
   }

   /**
    * Fills the banner from item and its details json info. Plot text falls back from info to
    * item.json and then to a fixed sentence. Watch progress comes from progressStore, and the
    * poster is reloaded only when its URL changes. The metadata line is built twice: the plain
    * join is replaced at the end by a span with the year, first genre, duration, resolution and a
    * tinted star score. The badge likewise ends as the generic label.
    */
   public final void bindFeatured(ContentItem item, JSONObject info) {
      this.badgeView.setText(item.type.equals("movie") ? "FILME EM DESTAQUE" : "SÉRIE EM DESTAQUE");
      this.titleView.setText(item.title);
      String plot = MediaJson.overviewOf(info);
      if (plot.isEmpty()) plot = MediaJson.overviewOf(item.json);
      this.plotView.setText(plot.isEmpty() ? "Confira os detalhes deste título no seu catálogo." : plot);
      java.util.ArrayList<String> bits = new java.util.ArrayList<>();
      String genre = optText(info, "genre");
      String runtime = optText(info, "duration");
      String year = yearOf(item, info);
      String rated = optText(info, "certification", "age_rating", "rated");
      // Commas in the genre list become dot separators, for example "Ação,Drama" becomes "Ação ·
      // Drama".
      if (!genre.isEmpty()) bits.add(genre.replace(",", " · "));
      // A nonzero digit is required, so a value such as "00:00:00" is left out while "01:45:00" is
      // kept.
      if (runtime.matches(".*[1-9].*")) bits.add(runtime);
      if (!year.isEmpty()) bits.add(year);
      if (!rated.isEmpty()) bits.add(rated);
      this.metaView.setText(android.text.TextUtils.join("   |   ", bits));
      String stars = ratingOf(info);
      this.starsView.setText(stars.isEmpty() ? "" : "★ " + stars);
      long position = this.config.progressStore.progressOf(item, this.config.profileId);
      // Runtime comes from the item's duration_secs first and falls back to the details; 0 on both
      // leaves the progress bar hidden.
      long runtimeMillis = item.json.optLong("duration_secs", 0L) * 1000L;
      if (runtimeMillis <= 0L) runtimeMillis = info.optLong("duration_secs", 0L) * 1000L;
      // Progress is shown only for 0 < position < runtime, so unstarted or finished items show no
      // bar.
      boolean partial = position > 0L && runtimeMillis > position;
      this.progressView.setVisibility(partial ? View.VISIBLE : View.INVISIBLE);
      // Rounds up to whole minutes: with a runtime of 5,400,000 ms and a position of 1,830,000 ms,
      // (3,570,000 + 59,999) / 60,000 gives 60 min.
      this.remainingView.setText(partial ? (runtimeMillis - position + 59999L) / 60000L + " min restantes" : "");
      // Per-mille of the runtime: 1,800,000 × 1000 / 5,400,000 gives 333. The partial check keeps
      // runtimeMillis above zero here.
      this.progressView.setProgress(partial ? (int) (position * 1000L / runtimeMillis) : 0);
      String poster = MediaJson.backdropOf(info);
      if (poster.isEmpty()) poster = item.posterUrl;
      // Skipping an unchanged URL avoids restarting the load and the flicker that comes with it;
      // callers set lastPosterUrl beforehand when they already hold the image.
      if (!poster.equals(this.lastPosterUrl)) {
         this.lastPosterUrl = poster;
         // The current drawable is the placeholder, so the old banner stays visible until the new
         // one decodes; the decode size matches getImageWidth by getPosterHeight.
         Glide.with(this.activity).load(poster).placeholder(this.posterView.getDrawable()).override(this.getImageWidth(), this.getPosterHeight()).centerCrop().dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA).into(this.posterView);
      }
      this.posterView.setContentDescription("Destaque: " + item.title);
      this.watchButton.setContentDescription("Assistir agora: " + item.title);
      this.infoButton.setContentDescription("Mais informações: " + item.title);
      // Replaces the movie or series badge set at the top of the method.
      this.badgeView.setText("EM DESTAQUE");
      java.util.ArrayList<String> metaBits = new java.util.ArrayList<>();
      String existingYear = yearOf(item, info);
      String existingGenre = optText(info, "genre");
      String likelyDuration = "";
      try {
         // The details are wrapped under an "info" key before they go to RuntimeFormatter.
         likelyDuration = RuntimeFormatter.toText(new JSONObject().put("info", info));
         if (likelyDuration.isEmpty()) {
            String vodRuntime = optText(info, "episode_run_time", "runtime");
            // Only a whole positive number is accepted: "45" becomes "45 min", while "0" or "45.5"
            // leave the duration empty.
            if (vodRuntime.matches("[1-9][0-9]*")) likelyDuration = vodRuntime + " min";
         }
      } catch (JSONException ignored) {
         likelyDuration = "";
      }
      String res = optText(info, "quality", "video_quality");
      if (res.isEmpty()) {
         JSONObject video = info.optJSONObject("video");
         int height = video == null ? 0 : video.optInt("height", 0);
         // Height thresholds: 2160 or more gives 4K, 1080 to 2159 gives FHD, 720 to 1079 gives HD,
         // and anything lower gives SD.
         if (height > 0) res = height >= 2160 ? "4K" : height >= 1080 ? "FHD" : height >= 720 ? "HD" : "SD";
         else {
            // Last resort: a quality tag in the title, uppercased, so "Filme 1080p" yields
            // "1080P".
            java.util.regex.Matcher quality = java.util.regex.Pattern.compile("(?i)\\b(4K|UHD|FHD|HD|SD|1080p|720p)\\b").matcher(item.title);
            if (quality.find()) res = quality.group(1).toUpperCase(java.util.Locale.ROOT);
         }
      }
      String score = ratingOf(info);
      if (!existingYear.isEmpty()) metaBits.add(existingYear);
      // Only the first genre, trimmed, so "Ação, Drama" gives "Ação".
      if (!existingGenre.isEmpty()) metaBits.add(existingGenre.split(",")[0].trim());
      if (!likelyDuration.isEmpty()) metaBits.add(likelyDuration);
      // Resolution is always present, defaulting to "HD" when nothing was found.
      metaBits.add(res.isEmpty() ? "HD" : res);
      if (!score.isEmpty()) metaBits.add("★ " + score);
      String metaRaw = android.text.TextUtils.join("  |  ", metaBits);
      android.text.SpannableString metaSpan = new android.text.SpannableString(metaRaw);
      // Only the first star character is tinted; the score is the only piece this method prefixes
      // with one.
      int starIndex = metaRaw.indexOf("★");
      if (starIndex >= 0) metaSpan.setSpan(new android.text.style.ForegroundColorSpan(-11719), starIndex, starIndex + 1, 0);
      this.metaView.setText(metaSpan);
   }

   /**
    * Rebinds the banner for getCurrentItem. A shown recommendation that matches by reference
    * reuses its preloaded json. Otherwise the json comes from config, and a detail preview is
    * scheduled when config has none for the item.
    */
   public final void refreshFeatured() {
      ContentItem item = this.getCurrentItem();
      if (item == null) return;
      if (this.shownRecommendation != null && this.shownRecommendation.item == item) {
         // Setting lastPosterUrl first makes bindFeatured see the same URL and keep the preloaded
         // image instead of fetching it again; the banner may show another card's image since the
         // commit, so the preloaded one goes back in, with the banner's own load cleared.
         this.lastPosterUrl = this.shownRecommendation.posterUrl;
         Glide.with(this.activity).clear(this.posterView);
         this.posterView.setImageDrawable(this.shownRecommendation.posterDrawable);
         this.bindFeatured(item, this.shownRecommendation.json);
         this.setActionsEnabled(true);
         return;
      }
      JSONObject info = this.config.jsonFor(item);
      this.bindFeatured(item, info);
      this.setActionsEnabled(true);
      // Details not loaded yet: schedule a short-delayed preview request for this item.
      String previewKey = item.type + ":" + item.id;
      if (this.config.findDetails(item) == null && !previewKey.equals(this.lastPreviewKey)) {
         this.lastPreviewKey = previewKey;
         // Rapid selection changes cancel the earlier request, so only an item that stays selected
         // for 220 ms is fetched.
         if (this.pendingPreview != null) this.activity.handler.removeCallbacks(this.pendingPreview);
         this.pendingPreview = new PreviewTask(this, item, 1);
         this.activity.handler.postDelayed(this.pendingPreview, 220L);
      }
   }

   /**
    * Moves the first ready pending recommendation into the banner. If none is ready it gives up,
    * with a message, only when no sort is running and the pool or the pending list is empty (a
    * pool that holds only the banner's item fills no slot). Otherwise commitPending keeps its
    * value, so fillRecommendations retries later.
    */
   public final void commitRecommendation() {
      Recommendation next = null;
      for (Recommendation candidate : this.pendingRecommendations) {
         if (candidate.ready) { next = candidate; break; }
      }
      if (next == null) {
         if (!this.loadingMovies && (this.recommendationPool.isEmpty() || this.pendingRecommendations.isEmpty())) {
            this.commitPending = false;
            this.badgeView.setText("EM DESTAQUE");
            this.activity.showMessage("Nenhuma outra recomendação disponível no momento.");
         }
         return;
      }
      Recommendation previous = this.shownRecommendation;
      this.shownRecommendation = next;
      this.pendingRecommendations.remove(next);
      this.commitPending = false;
      // Stops the preview and the featured detail load for the old item so their results cannot
      // overwrite the new banner.
      if (this.pendingPreview != null) this.activity.handler.removeCallbacks(this.pendingPreview);
      if (this.detailsFuture != null) this.detailsFuture.cancel(true);
      this.lastPreviewKey = "";
      // featuredItem now takes precedence over featuredItems in getCurrentItem and refresh.
      this.featuredItem = next.item;
      // Set before bindFeatured together with the preloaded drawable, so the banner switches at
      // once without a second network load; a banner load still running is cleared first, so it
      // cannot land over the preloaded image.
      this.lastPosterUrl = next.posterUrl;
      Glide.with(this.activity).clear(this.posterView);
      this.posterView.setImageDrawable(next.posterDrawable);
      this.bindFeatured(next.item, next.json);
      this.setActionsEnabled(true);
      this.scrollView.scrollTo(0, 0);
      // Cleared only after the poster view shows the new drawable, because clearing a Glide target
      // can release the resource it holds.
      if (previous != null && previous.loadTarget != null) Glide.with(this.activity).clear(previous.loadTarget);
      android.util.Log.i("LumiShortcut", "recommendation committed atomically");
      // Refills the slot just consumed.
      this.fillRecommendations();
   }

   /**
    * Returns null only when no recommendation is committed and featuredItems is empty;
    * selectedIndex must be a valid index, which setItems ensures.
    */
   public final ContentItem getCurrentItem() {
      if (this.featuredItem != null) return this.featuredItem;
      return this.featuredItems.isEmpty() ? null : this.featuredItems.get(this.selectedIndex);
   }

   /**
    * Keeps the screen's aspect ratio: on a 1920×1080 display the width is 1280 and the height is
    * round(1280 × 0.5625) = 720.
    */
   public final int getPosterHeight() {
      return Math.round(this.getImageWidth() * ((float) this.activity.getResources().getDisplayMetrics().heightPixels / this.activity.getResources().getDisplayMetrics().widthPixels));
   }

   /**
    * Caps decode width at 1280 px: a 3840 px wide screen gives 1280 and a 960 px one gives 960.
    */
   public final int getImageWidth() {
      return Math.min(1280, this.activity.getResources().getDisplayMetrics().widthPixels);
   }

   /**
    * Each new slot gets a background loader and a 1.5 s delayed task, both carrying the slot and
    * the current token.
    */
   public final void fillRecommendations() {
      // Keep up to two recommendations loading ahead of the one shown.
      while (this.active && this.pendingRecommendations.size() < 2 && !this.recommendationPool.isEmpty()) {
         // Round robin: with a pool of [A, B, C], rotationIndex 4 picks B and the next pass picks
         // C.
         ContentItem candidate = this.recommendationPool.get(this.rotationIndex++ % this.recommendationPool.size());
         ContentItem current = this.getCurrentItem();
         if (current != null && candidate.id.equals(current.id)) {
            // A pool holding only the current item would otherwise loop forever.
            if (this.recommendationPool.size() == 1) break;
            continue;
         }
         Recommendation slot = new Recommendation(candidate);
         this.pendingRecommendations.add(slot);
         // The generation snapshot lets later callbacks see whether the screen has changed since
         // this request.
         int token = this.generation;
         DelayedRecommendation timeout = new DelayedRecommendation(this, slot, candidate, token, 2);
         this.activity.handler.postDelayed(timeout, 1500L);
         this.config.executor.execute(new RecommendationLoader(this, candidate, timeout, slot, token, 2));
      }
      if (this.commitPending) this.commitRecommendation();
   }

   /**
    * Accepts the first details result for a slot while the screen is active, the token matches and
    * the slot is still pending; later or stale results are ignored. The poster URL is derived the
    * same way as in bindFeatured, so a commit does not trigger a reload.
    */
   public final void loadRecommendation(Recommendation slot, JSONObject json, int token) {
      if (!this.active || token != this.generation || !this.pendingRecommendations.contains(slot) || slot.json != null) return;
      slot.json = json;
      slot.posterUrl = MediaJson.backdropOf(json);
      if (slot.posterUrl.isEmpty()) slot.posterUrl = slot.item.posterUrl;
      slot.loadTarget = new RecommendationTarget(this, this.getImageWidth(), this.getPosterHeight(), token, slot);
      MainActivity activity = this.activity;
      // Loads the backdrop with a 6 s timeout and the item's poster as a 4 s thumbnail through the
      // application context, delivering into the slot's RecommendationTarget.
      Glide.with(activity).load(slot.posterUrl).override(this.getImageWidth(), this.getPosterHeight()).centerCrop().dontAnimate().timeout(6000).thumbnail(Glide.with(activity.getApplicationContext()).load(slot.item.posterUrl).override(this.getImageWidth(), this.getPosterHeight()).centerCrop().dontAnimate().timeout(4000)).into(slot.loadTarget);
   }

   /**
    * Hands the current movie list and token to loaderPool unless that same list object was already
    * taken or a pass is already running.
    */
   public final void loadMovies() {
      java.util.List<ContentItem> movies = this.config.itemsByType.getOrDefault("movie", java.util.Collections.emptyList());
      if (movies == this.lastMovies || this.loadingMovies) return;
      this.lastMovies = movies;
      this.loadingMovies = true;
      int token = this.generation;
      this.config.loaderPool.execute(new DeferredCall(this, movies, token, 3));
   }

   /**
    * Static and given the screen explicitly, so it can run on a worker. It drops hidden and
    * blocked movies and duplicates by key, keeping the first visible copy. It sorts with
    * CandidateComparator using the set of items that have a backdrop, then posts the result and
    * the token back to the main handler.
    */
   public static void sortCandidates(HomeScreen home, java.util.List<ContentItem> movies, int token) {
      AppConfig config = home.config;
      java.util.ArrayList<ContentItem> sorted = new java.util.ArrayList<>();
      java.util.HashSet<String> addedKeys = new java.util.HashSet<>();
      for (ContentItem movie : movies) {
         // The key is added last, so a hidden or blocked copy does not block a later visible copy
         // with the same key; keys [a, b, a] give [a, b].
         if (!config.isHidden(movie) && !config.isBlocked(movie) && addedKeys.add(movie.key)) sorted.add(movie);
      }
      java.util.HashSet<ContentItem> withBackdrops = new java.util.HashSet<>();
      for (ContentItem candidate : sorted) if (!MediaJson.backdropOf(config.jsonFor(candidate)).isEmpty()) withBackdrops.add(candidate);
      sorted.sort(new CandidateComparator(withBackdrops, 0));
      home.activity.handler.post(new DeferredCall(home, token, sorted, 4));
   }

   /**
    * Rebuilds the whole view tree under rootLayout, wires the actions and moves focus to the first
    * side tile. Views are placed on a design grid that is 1672 units wide.
    */
   public final void buildHome() {
      MainActivity activity = this.activity;
      activity.showScreen("home", false);
      activity.rootLayout.removeAllViews();
      activity.rootLayout.setBackgroundColor(-15725304);
      this.posterView = new ImageView(activity);
      this.posterView.setTag("home-banner-image");
      this.posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // Attached first, so the two shades attached next draw over the poster.
      BaseScreen.attach(activity.rootLayout, this.posterView);
      View topShade = new View(activity);
      topShade.setBackground(new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{1342177280, 889192448, -1207959552}));
      BaseScreen.attach(activity.rootLayout, topShade);
      View sideShade = new View(activity);
      sideShade.setBackground(new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{1610612736, 939524096, 402653184}));
      BaseScreen.attach(activity.rootLayout, sideShade);
      this.scrollView = new ScrollView(activity);
      this.scrollView.setTag("home-scroll");
      this.scrollView.setFillViewport(true);
      this.scrollView.setFocusable(false);
      this.scrollView.setSmoothScrollingEnabled(false);
      this.scrollView.setVerticalScrollBarEnabled(false);
      BaseScreen.attach(activity.rootLayout, this.scrollView);
      this.contentLayout = new FrameLayout(activity);
      this.contentLayout.setClipChildren(false);
      // Content has a fixed design size, so the ScrollView scrolls vertically over the banner and
      // rows; gravity 1 centers it horizontally.
      this.scrollView.addView(this.contentLayout, new FrameLayout.LayoutParams(this.dp(1672.0F), this.dp(1540.0F), 1));
      activity.homeHiddenAction = new MenuAction(this, 6);
      activity.homeShownAction = new MenuAction(this, 12);
      this.bannerLayout = new FrameLayout(activity);
      this.bannerLayout.setTag("home-banner");
      // Banner coordinates are relative to contentLayout, which is already centered, so placeView
      // adds no extra offset here.
      this.placeView(this.contentLayout, this.bannerLayout, 336.0F, 210.0F, 1000.0F, 390.0F);
      this.badgeView = this.createLabel("EM DESTAQUE", 17.0F, Color.WHITE);
      this.badgeView.setGravity(android.view.Gravity.CENTER);
      this.badgeView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
      this.badgeView.setBackground(ShapeDrawables.rounded(this.dp(7.0F), -65507, 0));
      this.placeView(this.bannerLayout, this.badgeView, 425.0F, 6.0F, 150.0F, 34.0F);
      this.titleView = this.createLabel("Sua noite de cinema", 66.0F, Color.WHITE);
      this.titleView.setTag("home-banner-title");
      this.titleView.setTypeface(AppUtils.loadBebasTypeface(activity));
      this.titleView.setMaxLines(2);
      this.titleView.setGravity(android.view.Gravity.CENTER);
      this.titleView.setShadowLayer(this.dp(5.0F), 0.0F, this.dp(2.0F), Color.BLACK);
      // On API 26 and later the title shrinks from 66 to 34 px in 1 px steps to fit; older
      // versions keep the fixed size.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) this.titleView.setAutoSizeTextTypeUniformWithConfiguration(this.dp(34.0F), this.dp(66.0F), 1, android.util.TypedValue.COMPLEX_UNIT_PX);
      this.placeView(this.bannerLayout, this.titleView, 35.0F, 53.0F, 930.0F, 110.0F);
      this.metaView = this.createLabel("", 22.0F, -1514014);
      this.metaView.setSingleLine(true);
      this.metaView.setGravity(android.view.Gravity.CENTER);
      this.metaView.setShadowLayer(this.dp(3.0F), 0.0F, this.dp(1.0F), Color.BLACK);
      this.placeView(this.bannerLayout, this.metaView, 75.0F, 169.0F, 850.0F, 32.0F);
      this.plotView = this.createLabel("Explore seu catálogo pelo menu ao lado.", 23.0F, -1053205);
      this.plotView.setTag("home-banner-plot");
      this.plotView.setMaxLines(3);
      this.plotView.setGravity(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL);
      this.plotView.setShadowLayer(this.dp(4.0F), 0.0F, this.dp(1.0F), Color.BLACK);
      this.placeView(this.bannerLayout, this.plotView, 200.0F, 213.0F, 600.0F, 84.0F);
      this.watchButton = this.createActionButton("Assistir agora", "play", "home-watch", true, new MenuAction(this, 3));
      this.infoButton = this.createActionButton("Mais informações", "info", "home-info", false, new MenuAction(this, 4));
      this.trailerButton = this.createActionButton("Trailer", "trailer", "home-trailer", false, new MenuAction(this, 5));
      // Placed left to right as watch, trailer and info, matching the chain linkFocus builds.
      this.placeView(this.bannerLayout, this.watchButton, 150.0F, 313.0F, 245.0F, 66.0F);
      this.placeView(this.bannerLayout, this.trailerButton, 411.0F, 313.0F, 175.0F, 66.0F);
      this.placeView(this.bannerLayout, this.infoButton, 602.0F, 313.0F, 248.0F, 66.0F);
      // These views are not attached here, but they must exist because bindFeatured and refresh
      // write to them on every bind.
      this.listToggle = new View(activity);
      this.starsView = this.createLabel("", 14.0F, Color.WHITE);
      this.progressView = new ProgressBar(activity);
      this.remainingView = this.createLabel("", 14.0F, Color.WHITE);
      this.dotsLayout = new LinearLayout(activity);
      // While navViews or shortcutButtons are still empty, the linkFocus call inside returns
      // without linking.
      this.setActionsEnabled(false);
      Runnable[] sideActions = new Runnable[]{new MenuAction(this, 13), new MenuAction(this, 15), new MenuAction(this, 16), new MenuAction(this, 0), new MenuAction(this, 1), new MenuAction(this, 2), new unnamed.ActionRunnable(activity, 10)};
      // Seven tiles match sideActions and the index 6 check in linkFocus; IndexClickListener picks
      // the tile's action from the shared array.
      for (int index = 0; index < 7; ++index) {
         View tile = new unnamed.CardButton(activity, index);
         tile.setTag("lumi-nav-" + index);
         tile.setOnClickListener(new unnamed.IndexClickListener(index, 1, sideActions));
         float top = NavLayout.bounds[index][1];
         float bottom = NavLayout.bounds[index][3];
         // Vertical position comes from the smaller of the two NavLayout bounds, less 7.
         this.placeView(activity.rootLayout, tile, 0.0F, Math.min(top, bottom) - 7.0F, 350.0F, 140.0F);
         this.navViews.add(tile);
      }
      this.navFocus.add(this.navViews.get(0));
      this.placeView(activity.rootLayout, new unnamed.LogoView(activity), 42.0F, 820.0F, 270.0F, 80.0F);
      FrameLayout sportsTile = new FrameLayout(activity);
      ViewStyler.apply(sportsTile, this.dp(29.0F), -12491, false);
      sportsTile.setTag("home-header-sports");
      sportsTile.setContentDescription("Futebol");
      sportsTile.setId(View.generateViewId());
      sportsTile.setOnClickListener(new unnamed.HeaderClickListener(this, 2));
      ImageView sportsIcon = new ImageView(activity);
      sportsIcon.setImageDrawable(new unnamed.IconDrawable("trophy", this.dp(32.0F), -12491, 1));
      sportsIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      this.placeView(sportsTile, sportsIcon, 14.0F, 13.0F, 32.0F, 32.0F);
      // First in topButtons, so index 0 is this tile, which nav tile 0 and the watch button use as
      // their link target.
      this.placeView(activity.rootLayout, sportsTile, 1128.0F, 21.0F, 60.0F, 60.0F);
      this.topButtons.add(sportsTile);
      Runnable[] headerActions = new Runnable[]{new unnamed.ActionRunnable(activity, 5), new unnamed.ActionRunnable(activity, 6), new MenuAction(this, 14), new unnamed.ActionRunnable(activity, 11)};
      String[] headerIcons = new String[]{"search", "settings", "bell", "profile"};
      String[] headerDescriptions = new String[]{"Buscar", "Configurações", "Notificações", "Conta e suporte"};
      for (int index = 0; index < 4; ++index) {
         String icon = headerIcons[index];
         String description = headerDescriptions[index];
         Runnable action = headerActions[index];
         FrameLayout headerButton = new FrameLayout(activity);
         ViewStyler.apply(headerButton, this.dp(29.0F), -738766, false);
         headerButton.setTag("lumi-top-" + index);
         headerButton.setContentDescription(description);
         headerButton.setOnClickListener(new unnamed.RunnableClickListener(action, 0));
         if (icon.equals("profile")) {
            ImageView profile = new ImageView(activity);
            profile.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            this.placeView(headerButton, profile, 4.0F, 4.0F, 50.0F, 50.0F);
            // The profile button shows a bundled drawable cropped to a circle instead of an icon.
            Glide.with(activity.getApplicationContext())
                    .load(com.lumiplay.tv.R.drawable.profile_character)
                    .override(this.dp(50.0F), this.dp(50.0F))
                    .circleCrop()
                    .dontAnimate()
                    .into(profile);
         } else {
            ImageView iconView = new ImageView(activity);
            iconView.setImageDrawable(new unnamed.IconDrawable(icon, this.dp(30.0F), -328449, 0));
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            this.placeView(headerButton, iconView, 14.0F, 14.0F, 30.0F, 30.0F);
         }
         // Header buttons sit at x = 1210, 1292, 1374 and 1456.
         this.placeView(activity.rootLayout, headerButton, index * 82 + 1210, 21.0F, 60.0F, 60.0F);
         this.topButtons.add(headerButton);
      }
      activity.clockLabel = this.createLabel("", 31.0F, Color.WHITE);
      activity.clockLabel.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
      this.placeView(activity.rootLayout, activity.clockLabel, 1540.0F, 22.0F, 130.0F, 35.0F);
      // Formatted once, when the screen is built, in the pt-BR locale.
      java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("EEE, dd MMM", new java.util.Locale("pt", "BR"));
      TextView date = this.createLabel(dateFormat.format(new java.util.Date()), 17.0F, -1779777);
      this.placeView(activity.rootLayout, date, 1540.0F, 58.0F, 130.0F, 25.0F);
      this.labelOne = this.createLabel("", 12.0F, Color.WHITE);
      this.labelTwo = this.createLabel("", 12.0F, Color.WHITE);
      this.labelThree = this.createLabel("", 12.0F, Color.WHITE);
      // topButtons holds the sports tile followed by the four header buttons, so index 4 is the
      // profile button.
      this.profileView = this.topButtons.get(4);
      this.focusIndicator = new FocusIndicator(activity);
      this.focusIndicator.visible = false;
      this.focusIndicator.invalidate();
      String[] shortcuts = new String[]{"Minha Lista", "Continuar\nAssistindo", "Lançamentos", "Mais Vistos", "Recomendações"};
      String[] shortcutIcons = new String[]{"crown", "clock", "chart", "flame", "star"};
      int[] shortcutColors = new int[]{-12743, -8635905, -10171649, -43988, -2474753};
      Runnable[] shortcutActions = new Runnable[]{new MenuAction(this, 7), new MenuAction(this, 8), new MenuAction(this, 9), new MenuAction(this, 10), new MenuAction(this, 11)};
      // Tiles sit at y = 110, 209, 308, 407 and 506, each 90 high with 9 between them.
      for (int index = 0; index < 5; ++index) {
         Button button = this.createActionButton(shortcuts[index], shortcutIcons[index], "lumi-shortcut-" + index, false, shortcutActions[index]);
         // Allows two lines, so the newline in the second label takes effect.
         button.setSingleLine(false);
         button.setTextSize(0, 20.0F * this.uiScale());
         button.setPadding(this.dp(18.0F), 0, this.dp(12.0F), 0);
         button.setCompoundDrawablePadding(this.dp(10.0F));
         button.setCompoundDrawables(new unnamed.IconDrawable(shortcutIcons[index], this.dp(40.0F), shortcutColors[index], 1), null, null, null);
         button.setBackground(new unnamed.RoundedRectDrawable(this.dp(8.0F), shortcutColors[index], false, false));
         this.placeView(activity.rootLayout, button, 1420.0F, 110 + index * 99, 235.0F, 90.0F);
         this.shortcutButtons.add(button);
      }
      // Index order (series, kids, recent) differs from screen order; moveFocus and firstRowView
      // depend on these indexes.
      this.rows.add(new ContentRow(this, "Séries para você", "home-series", 945));
      this.rows.add(new ContentRow(this, "Infantil", "home-kids", 1245));
      this.rows.add(new ContentRow(this, "Lançamentos", "home-recent", 645));
      for (ContentRow row : this.rows) {
         View recycler = row.recycler;
         View rowHeader = row.header;
         FrameLayout.LayoutParams recyclerParams = (FrameLayout.LayoutParams) recycler.getLayoutParams();
         recyclerParams.leftMargin = this.dpWidth(351.0F);
         recyclerParams.width = this.dpWidth(1321.0F);
         recyclerParams.height = this.dp(220.0F);
         recycler.setLayoutParams(recyclerParams);
         // Relies on the child just before each recycler in contentLayout being that row's
         // decoration line.
         View decoration = this.contentLayout.getChildAt(this.contentLayout.indexOfChild(recycler) - 1);
         FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) decoration.getLayoutParams();
         lineParams.leftMargin = this.dpWidth(362.0F);
         decoration.setLayoutParams(lineParams);
         FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) rowHeader.getLayoutParams();
         headerParams.leftMargin = this.dpWidth(365.0F);
         rowHeader.setLayoutParams(headerParams);
      }
      // The recent row, index 2, is the top row in focus order and the target below the banner.
      this.firstRowView = this.rows.get(2).recycler;
      // Linking runs only now, when every view it references exists.
      this.linkFocus();
      this.layoutBanner();
      this.layoutRows();
      this.contentLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusChangeListener(this, 0));
      this.navViews.get(0).requestFocus();
   }

   /**
    * Gives each view its four focus neighbours through linkViews. Nav tiles chain to each other,
    * ending at the first header button and the first row. Header buttons chain sideways, the last
    * one linking to itself. Banner buttons chain into the shortcuts, which run down to the first
    * row. A disabled watch button is replaced by firstRowView as a target.
    */
   public final void linkFocus() {
      // All three groups must be built; until then nothing is linked.
      if (this.navViews.isEmpty() || this.firstRowView == null || this.shortcutButtons.isEmpty()) return;
      int index;
      for (index = 0; index < this.navViews.size(); ++index) {
         this.linkViews(this.navViews.get(index), this.navViews.get(index), this.watchButton.isEnabled() ? this.watchButton : this.firstRowView, index == 0 ? this.topButtons.get(0) : this.navViews.get(index - 1), index == 6 ? this.firstRowView : this.navViews.get(index + 1));
      }
      for (index = 0; index < this.topButtons.size(); ++index) {
         this.linkViews(this.topButtons.get(index), index == 0 ? this.navViews.get(0) : this.topButtons.get(index - 1), this.topButtons.get(Math.min(this.topButtons.size() - 1, index + 1)), this.topButtons.get(index), this.watchButton.isEnabled() ? this.watchButton : this.firstRowView);
      }
      this.linkViews(this.watchButton, this.navViews.get(0), this.trailerButton, this.topButtons.get(0), this.firstRowView);
      this.linkViews(this.trailerButton, this.watchButton, this.infoButton, this.topButtons.get(1), this.firstRowView);
      this.linkViews(this.infoButton, this.trailerButton, this.shortcutButtons.get(0), this.topButtons.get(2), this.firstRowView);
      for (index = 0; index < this.shortcutButtons.size(); ++index) {
         this.linkViews(this.shortcutButtons.get(index), this.infoButton, this.shortcutButtons.get(index), index == 0 ? this.topButtons.get(this.topButtons.size() - 1) : this.shortcutButtons.get(index - 1), index == 4 ? this.firstRowView : this.shortcutButtons.get(index + 1));
      }
   }

   @Override
   public final void moveFocus(ContentRow row, int direction) {
      // Rows are visited on screen in the order 2, 0, 1.
      java.util.List<Integer> order = java.util.Arrays.asList(2, 0, 1);
      int position = 0;
      while (position < 3 && this.rows.get(order.get(position)) != row) {
         ++position;
      }
      // Traced: from rows[0] with +1 the next position is 2, which is rows[1]; from rows[2] with
      // -1 it is -1, which goes back to the banner. A row that is not found leaves position at 3.
      int nextPosition = position + direction;
      if (nextPosition < 0) {
         this.scrollView.scrollTo(0, 0);
         (this.watchButton.isEnabled() ? this.watchButton : this.navViews.get(0)).requestFocus();
      } else if (nextPosition < 3) {
         this.focusRow(order.get(nextPosition), 0);
      }
   }

   @Override
   public final void setItems(ArrayList<ContentItem> top, ArrayList<ContentItem> latest, ArrayList<ContentItem> series, ArrayList<ContentItem> kids) {
      // Selection is kept by type:id across updates: if "movie:42" was selected and now sits at
      // index 3, selectedIndex becomes 3, otherwise it falls back to 0.
      String selectedKey = this.featuredItems.isEmpty() ? "" : this.featuredItems.get(this.selectedIndex).type + ":" + this.featuredItems.get(this.selectedIndex).id;
      this.featuredItems.clear();
      this.featuredItems.addAll(top);
      this.secondaryItems.clear();
      this.secondaryItems.addAll(latest);
      this.selectedIndex = 0;
      java.util.HashSet<String> loadedKeys = new java.util.HashSet<>();
      for (int index = 0; index < this.featuredItems.size(); ++index) {
         String key = this.featuredItems.get(index).type + ":" + this.featuredItems.get(index).id;
         loadedKeys.add(key);
         if (key.equals(selectedKey)) {
            this.selectedIndex = index;
         }
      }
      // Drop cached entries for items that are no longer featured.
      this.jsonCache.keySet().retainAll(loadedKeys);
      // Hidden markers are pruned to the current featured keys in the same way.
      this.hiddenKeys.retainAll(loadedKeys);
      this.rows.get(0).updateItems(series);
      this.rows.get(1).updateItems(kids);
      this.rows.get(2).updateItems(latest);
      this.refresh();
      // Runs after refresh, so the banner is bound before any movie sorting starts.
      this.loadMovies();
   }

   @Override
   public final void refresh() {
      // A committed recommendation overrides the featured list until featuredItem is cleared.
      if (this.featuredItem != null) {
         this.refreshFeatured();
         return;
      }
      if (this.featuredItems.isEmpty()) {
         // Cancels any pending banner load so it cannot land after the image is set to null; the
         // empty lastPosterUrl makes the next bind load again.
         Glide.with(this.activity).clear(this.posterView);
         this.posterView.setImageDrawable(null);
         this.lastPosterUrl = "";
         this.metaView.setText("");
         this.dotsLayout.removeAllViews();
         this.badgeView.setText("CATÁLOGO LUMI PLAY");
         this.titleView.setText("Seu entretenimento\nem um só lugar");
         this.plotView.setText("Nenhum destaque disponível. Explore Filmes e Séries pelo menu superior.");
         this.setActionsEnabled(false);
      } else {
         ContentItem item = this.featuredItems.get(this.selectedIndex);
         String key = item.type + ":" + item.id;
         JSONObject cached = this.jsonCache.get(key);
         this.bindFeatured(item, cached == null ? item.json : cached);
         this.setActionsEnabled(true);
         MainActivity activity = this.activity;
         this.dotsLayout.removeAllViews();
         // Dots appear only for two or more items; the selected dot is 12 units in size against 9
         // for the others.
         if (this.featuredItems.size() >= 2) {
            for (int index = 0; index < this.featuredItems.size(); ++index) {
               FrameLayout dot = new FrameLayout(activity);
               this.dotsLayout.addView(dot, new LinearLayout.LayoutParams(this.dp(22.0F), this.dp(26.0F)));
               View mark = new View(activity);
               int color = index == this.selectedIndex ? -738766 : -8027771;
               mark.setBackground(ShapeDrawables.rounded(this.dp(9.0F), color, 0));
               float size = index == this.selectedIndex ? 12.0F : 9.0F;
               dot.addView(mark, new FrameLayout.LayoutParams(this.dp(size), this.dp(size), android.view.Gravity.CENTER));
               dot.setContentDescription("Destaque " + (index + 1) + " de " + this.featuredItems.size());
               dot.setOnClickListener(new unnamed.IndexClickListener(index, 0, this));
               dot.setFocusable(false);
            }
         }
         if (!this.featuredItems.isEmpty()) {
            ContentItem selected = this.featuredItems.get(this.selectedIndex);
            boolean inList = this.config.progressStore.isInList(selected, this.config.profileId);
            this.listToggle.setContentDescription((inList ? "Remover da Minha Lista: " : "Adicionar à Minha Lista: ") + selected.title);
         }
         // One detail load at a time: pendingKey must be empty, and keys in hiddenKeys are
         // skipped.
         if (!this.hiddenKeys.contains(key) && this.pendingKey.isEmpty()) {
            int token = this.generation;
            this.pendingKey = key;
            this.detailsFuture = this.config.executor.submit(new RecommendationLoader(this, item, cached, token, key));
         }
      }
   }

   /**
    * Rebinds a recycled card, so the listeners are replaced on every call to follow the new item
    * and position. The meta line reads, for example, "★ 8.1   2019   Filme".
    */
   @Override
   public final void bindCard(CardViewHolder holder, ContentRow row, int position) {
      ContentItem item = row.items.get(position);
      holder.labelView.setText("");
      holder.titleView.setText(item.title);
      JSONObject info = item.json;
      String score = ratingOf(info);
      String year = yearOf(item, info);
      holder.metaView.setText((score.isEmpty() ? "" : "★ " + score + "   ") + year + "   " + (item.type.equals("movie") ? "Filme" : "Série"));
      holder.itemView.setTag(row.recycler.getTag() + "-" + position);
      holder.itemView.setContentDescription(item.title);
      holder.itemView.setOnClickListener(new ItemClickListener(this, item, 2));
      String backdrop = MediaJson.backdropOf(info);
      String url = backdrop.isEmpty() ? item.posterUrl : backdrop;
      MainActivity activity = this.activity;
      Glide.with(activity).load(url).override(this.dp(520.0F), this.dp(300.0F)).transform(new CardTransformation()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA).into(holder.posterView);
      // The cast requires params created by RecyclerView, which holders inside a row always have.
      android.view.ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
      lp.width = this.dpWidth(150.0F);
      lp.height = this.dp(202.0F);
      holder.itemView.setLayoutParams(lp);
      holder.titleView.setVisibility(View.GONE);
      holder.posterView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      // Cards show the poster fitted inside the tile, replacing the backdrop request above.
      Glide.with(activity.getApplicationContext())
              .load(item.posterUrl)
              .override(this.dpWidth(150.0F), this.dp(202.0F))
              .fitCenter()
              .error(com.lumiplay.tv.R.drawable.lumi_launcher)
              .into(holder.posterView);
      holder.itemView.setForeground(new unnamed.RoundedRectDrawable(this.dp(8.0F), -65507, false, true));
      holder.itemView.setBackgroundColor(-16250872);
      // Applied to the same params object the view already holds, and it takes effect on the next
      // layout.
      lp.rightMargin = this.dpWidth(16.0F);
      FrameLayout frame = (FrameLayout) holder.itemView;
      // Hides an optional second child of the card frame.
      if (frame.getChildCount() > 1) {
         frame.getChildAt(1).setVisibility(View.GONE);
      }

      holder.itemView.setOnFocusChangeListener(new CardFocusListener(this, row, position, item));
   }

   @Override
   public final void setActionsEnabled(boolean enabled) {
      Button[] buttons = new Button[]{this.watchButton, this.infoButton, this.trailerButton};
      for (Button button : buttons) {
         if (button != null) {
            button.setEnabled(enabled);
            button.setFocusable(enabled);
            button.setAlpha(enabled ? 1.0F : 0.5F);
         }
      }
      this.linkFocus();
   }

   @Override
   public final void focusRow(int rowIndex, int itemIndex) {
      if (rowIndex < 0) {
         this.navViews.get(0).requestFocus();
         this.scrollView.scrollTo(0, 0);
         return;
      }
      if (rowIndex < this.rows.size()) {
         ContentRow row = this.rows.get(rowIndex);
         if (!row.items.isEmpty()) {
            View recycler = row.recycler;
            int top = recycler.getTop() - this.dp(42.0F);
            int bottom = this.dp(18.0F) + recycler.getBottom();
            int scrollY = this.scrollView.getScrollY();
            // Scroll just enough to bring the row fully into view.
            if (bottom > this.scrollView.getHeight() + scrollY) {
               // For example, with the row's padded bottom at 1138, a height of 1000 and a scroll
               // of 0, this scrolls to 138.
               this.scrollView.scrollTo(0, bottom - this.scrollView.getHeight());
            } else if (top < scrollY) {
               this.scrollView.scrollTo(0, Math.max(0, top));
            }
            if (rowIndex < 0) {
               this.focusFallbacks.get(0).requestFocus();
               return;
            }
            ContentRow targetRow = this.rows.get(Math.min(rowIndex, this.rows.size() - 1));
            if (!targetRow.items.isEmpty()) {
               RecyclerView rowRecycler = targetRow.recycler;
               // Clamped, so with 4 items an index of 10 focuses 3 and -2 focuses 0.
               int target = Math.max(0, Math.min(itemIndex, targetRow.items.size() - 1));
               // Each call bumps scrollGeneration and passes the value to RowFocusTask, which can
               // then tell whether a newer request followed.
               final int pass = ++this.scrollGeneration;
               View existing = rowRecycler.getLayoutManager().findViewByPosition(target);
               if (existing != null) {
                  existing.requestFocus();
                  return;
               }
               LinearLayoutManager manager = (LinearLayoutManager) rowRecycler.getLayoutManager();
               // The item is not laid out yet: scroll to it first, then focus it in a posted task
               // that runs after the layout pass.
               manager.scrollToPositionWithOffset(target, this.dp(8.0F));
               rowRecycler.post(new RowFocusTask(this, pass, targetRow, target));
               return;
            }
         }
      }
   }

   @Override
   public final void placeView(FrameLayout parent, View view, float x, float y, float width, float height) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.dpWidth(width), this.dp(height));
      params.leftMargin = Math.round(x * this.uiScale());
      params.topMargin = Math.round(y * this.uiScale());
      parent.addView(view, params);
      if (parent == this.activity.rootLayout) {
         // Center the fixed-width design horizontally on wider screens.
         FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
         int baseX = lp.leftMargin;
         // For example, a screen 2000 px wide with dp(1672) equal to 1672 shifts the view right by
         // 164; narrower screens get no shift.
         lp.leftMargin = baseX + Math.max(0, (this.activity.getResources().getDisplayMetrics().widthPixels - this.dp(1672.0F)) / 2);
         view.setLayoutParams(lp);
      }
   }

}
