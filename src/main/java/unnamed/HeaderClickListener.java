/*
 * The "Futebol" tile in the home header: lists the live channels whose sport or genre is football.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class HeaderClickListener implements View.OnClickListener {
	public final HomeScreen screen;
	public final int code;

	public HeaderClickListener(HomeScreen screen, int code) {
		this.screen = screen;
		this.code = code;
	}

	@Override
	public void onClick(View view) {
		AppConfig config = this.screen.config;
		ArrayList<ContentItem> channels = new ArrayList<>();
		for (ContentItem item : config.items("live")) {
			String sport = TextUtil.normalize(item.json.optString("sport") + " " + item.json.optString("genre"));
			if (!config.isHidden(item) && sport.contains("futebol")) channels.add(item);
		}
		new ListScreen(this.screen.activity, "Futebol", channels).show();
	}
}
