/*
 * The details of one item in a dialog: title, a meta line (year, genre, duration, rating), the plot,
 * and three buttons: watch (the player), add to or remove from My List, and the trailer.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.turboflix.tv.MainActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class DetailsDialog implements DialogInterface.OnClickListener {
	public final MainActivity activity;
	public final ContentItem item;
	public final JSONObject details;

	private DetailsDialog(MainActivity activity, ContentItem item, JSONObject details) {
		this.activity = activity;
		this.item = item;
		this.details = details;
	}

	/** details falls back to what the config holds for the item when it could not be loaded. */
	public static AlertDialog show(MainActivity activity, ContentItem item, JSONObject details) {
		AppConfig config = activity.config();
		JSONObject info = details != null ? details : config.jsonFor(item);
		ArrayList<String> bits = new ArrayList<>();
		String year = BaseScreen.yearOf(item, info);
		String genre = BaseScreen.optText(info, "genre");
		String duration = BaseScreen.optText(info, "duration");
		String rating = BaseScreen.ratingOf(info);
		if (!year.isEmpty()) bits.add(year);
		if (!genre.isEmpty()) bits.add(genre.replace(",", " · "));
		if (duration.matches(".*[1-9].*")) bits.add(duration);
		if (!rating.isEmpty()) bits.add("★ " + rating);
		String plot = MediaJson.overviewOf(info);
		if (plot.isEmpty()) plot = "Sem sinopse disponível.";
		boolean inList = config.progressStore.isInList(item, config.profileId);
		DetailsDialog buttons = new DetailsDialog(activity, item, info);
		return new AlertDialog.Builder(activity)
				  .setTitle(item.title)
				  .setMessage(TextUtils.join("   |   ", bits) + "\n\n" + plot)
				  .setPositiveButton("▶ ASSISTIR", buttons)
				  .setNeutralButton(inList ? "Remover da Minha Lista" : "Adicionar à Minha Lista", buttons)
				  .setNegativeButton("Trailer", buttons)
				  .show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			new PlayerScreen(this.activity, this.item, this.details).show();
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			FontQuery.openItem(this.activity, this.item, this.details);
		} else {
			AppConfig config = this.activity.config();
			boolean add = !config.progressStore.isInList(this.item, config.profileId);
			config.progressStore.setInList(this.item, config.profileId, add);
			this.activity.showMessage(add ? "Adicionado à Minha Lista." : "Removido da Minha Lista.");
		}
	}
}
