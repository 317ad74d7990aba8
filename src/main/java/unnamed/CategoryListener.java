/*
 * The choice in the kids dialog: 0 lists the kids movies, 1 the kids series.
 */
package unnamed;

import android.content.DialogInterface;

import com.turboflix.tv.MainActivity;

import java.util.ArrayList;

public final class CategoryListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;
	public final int code;

	public CategoryListener(MainActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the list screen opens, so the screen does not show behind
		// a dialog that is still open.
		dialog.dismiss();
		AppConfig config = this.activity.config();
		// Any index other than 0 reads the series list.
		String type = which == 0 ? "movie" : "series";
		ArrayList<ContentItem> kids = new ArrayList<>();
		// Only items the config marks as kids and not hidden are kept; an empty result still opens
		// the screen, with no cards.
		for (ContentItem item : config.items(type)) if (config.isKids(item) && !config.isHidden(item)) kids.add(item);
		new ListScreen(this.activity, which == 0 ? "Filmes infantis" : "Séries infantis", kids).show();
	}
}
