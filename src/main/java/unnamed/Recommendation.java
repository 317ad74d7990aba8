/*
 * One recommendation slot: the item, its details once loaded, and its backdrop preloading into
 * loadTarget; ready once the image (or its failure) is in.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

public final class Recommendation {
	public final ContentItem item;
	public boolean ready;
	public JSONObject json;
	public String posterUrl = "";
	public RecommendationTarget loadTarget;
	public Drawable posterDrawable;

	public Recommendation(ContentItem item) {
		this.item = item;
	}
}
