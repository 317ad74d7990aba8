/*
 * Code 0: a settings change makes the LogoView check whether its logo changed.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	public final LogoView view;
	public final int code;

	public PrefChangeListener(LogoView view, int code) {
		this.view = view;
		this.code = code;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		view.refreshLogo();
	}
}
