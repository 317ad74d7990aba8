/*
 * A request to a font provider app: the authority of its ContentProvider, the package that must
 * own it and the query text (the font name). id names the request in FontFetcher.cache.
 * openItem, which MenuAction 5 calls, opens an item's trailer.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.turboflix.tv.MainActivity;

import org.json.JSONObject;

public final class FontQuery {
	public final String authority;
	public final String packageName;
	public final String query;
	public final String id;

	public FontQuery(String authority, String packageName, String query) {
		this.authority = authority;
		this.packageName = packageName;
		this.query = query;
		this.id = authority + "-" + packageName + "-" + query;
	}

	/**
	 * Opens the item's trailer (details "trailer", else the item's own) in an app that views it,
	 * or says there is none.
	 */
	public static void openItem(MainActivity activity, ContentItem item, JSONObject details) {
		String trailer = details != null ? details.optString("trailer", "") : "";
		if (trailer.isEmpty()) {
			trailer = item.json.optString("trailer", "");
		}
		if (trailer.isEmpty()) {
			activity.showMessage("Este título não tem trailer.");
			return;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(trailer)));
		} catch (ActivityNotFoundException e) {
			activity.showMessage("Nenhum app pode abrir o trailer.");
		}
	}
}
