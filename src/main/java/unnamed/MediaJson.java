/*
 * Reads the overview and backdrop out of a catalog or details json; "" when absent.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MediaJson {
	public static String overviewOf(JSONObject json) {
		return BaseScreen.optText(json, "plot", "description");
	}

	/** The backdrop url, or the first of a backdrop_path list. */
	public static String backdropOf(JSONObject json) {
		String backdrop = BaseScreen.optText(json, "backdrop");
		if (backdrop.isEmpty() && json != null) {
			JSONArray paths = json.optJSONArray("backdrop_path");
			if (paths != null) backdrop = paths.optString(0, "").trim();
		}
		return backdrop;
	}
}
