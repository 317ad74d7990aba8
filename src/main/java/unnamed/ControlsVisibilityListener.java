/*
 * The visibility listener a PlayerSettingsView registers on itself: each state change makes the
 * player view refresh its controls.
 */
package unnamed;

public final class ControlsVisibilityListener implements VisibilityListener {
	public final PlayerSettingsView playerView;

	public ControlsVisibilityListener(PlayerSettingsView playerView) {
		this.playerView = playerView;
	}
}
