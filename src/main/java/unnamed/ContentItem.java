/*
 * One catalog entry (a movie, a series or a live channel) as the catalog server lists it. key is
 * type:id, which identifies the item across lists, caches and watch progress.
 */
package unnamed;

import org.json.JSONObject;

public final class ContentItem {
	public final String type;
	public final String id;
	public final String title;
	public final String posterUrl;
	public final String key;
	public final JSONObject json;

	public ContentItem(JSONObject json) {
		this.json = json;
		this.type = json.optString("type");
		this.id = json.optString("id");
		this.title = json.optString("title");
		this.posterUrl = json.optString("poster");
		this.key = type + ":" + id;
	}
}
