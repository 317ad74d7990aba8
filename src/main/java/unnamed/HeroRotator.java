/*
 * Every 12 s while the screen is shown, moves the banner to the next featured item.
 */
package unnamed;

public final class HeroRotator implements Runnable {
	public final BaseScreen screen;

	public HeroRotator(BaseScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		if (!screen.active) return;
		if (screen.featuredItems.size() > 1) {
			screen.selectedIndex = (screen.selectedIndex + 1) % screen.featuredItems.size();
			screen.refresh();
		}
		screen.activity.handler.postDelayed(this, 12000L);
	}
}
