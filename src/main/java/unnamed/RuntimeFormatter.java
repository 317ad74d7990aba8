/*
 * Formats the runtime of {"info": details} as "1h 45min" or "45 min", from duration_secs or an
 * "hh:mm:ss" duration; "" when neither gives a positive time.
 */
package unnamed;

import org.json.JSONObject;

public abstract class RuntimeFormatter {
	public static String toText(JSONObject wrapper) {
		JSONObject info = wrapper.optJSONObject("info");
		if (info == null) return "";
		long seconds = info.optLong("duration_secs", 0L);
		if (seconds <= 0L) {
			String[] parts = info.optString("duration", "").trim().split(":");
			if (parts.length == 3) {
				try {
					seconds = Long.parseLong(parts[0]) * 3600L + Long.parseLong(parts[1]) * 60L + Long.parseLong(parts[2]);
				} catch (NumberFormatException e) {
					seconds = 0L;
				}
			}
		}
		long minutes = seconds / 60L;
		if (minutes <= 0L) return "";
		return minutes >= 60L ? minutes / 60L + "h " + minutes % 60L + "min" : minutes + " min";
	}
}
