/*
 * Starts the app in its host here: MainActivity under Robolectric, against the catalog server
 * stand-in, on a 1920 by 1080 screen. Run it with `mvn -q test -Dtest=AppLauncher`: it waits for
 * the home screen to fill, writes target/home.png and prints what the screen shows. Its static
 * helpers start the app the same way for the tests.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.turboflix.tv.MainActivity;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class AppLauncher {
	public static CatalogServer server;
	/** The controller of the activity startApp started last. */
	public static ActivityController<MainActivity> controller;

	/** The catalog server stand-in, started once. */
	public static synchronized CatalogServer server() throws Exception {
		if (server == null) server = CatalogServer.start();
		return server;
	}

	/** Points the app's server setting at serverUrl and starts MainActivity. */
	public static MainActivity startApp(String serverUrl) {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("server_url", serverUrl).commit();
		// A TV has no touch mode, so focus goes to views as the D-pad moves it.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	/** Starts the app against the stand-in and waits until home shows the catalog. */
	public static MainActivity startHome() throws Exception {
		MainActivity activity = startApp(server().url());
		waitUntil(() -> !activity.home.featuredItems.isEmpty());
		return activity;
	}

	/** Runs the main looper until condition holds, while other threads do their work; 10 s at most. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
			Thread.sleep(20L);
		}
	}

	@Test
	public void launch() throws Exception {
		MainActivity activity = startHome();
		HomeScreen home = activity.home;
		// Gives the images a moment to arrive before the picture is taken.
		long end = System.currentTimeMillis() + 1500L;
		waitUntil(() -> System.currentTimeMillis() > end);
		View root = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder shown = new StringBuilder("Home screen (" + root.getWidth() + "x" + root.getHeight() + ", written to target/home.png)\n");
		shown.append("Clock: ").append(activity.clockLabel.getText()).append('\n');
		shown.append("Banner: [").append(home.badgeView.getText()).append("] ").append(home.titleView.getText()).append('\n');
		shown.append("  ").append(home.metaView.getText()).append('\n');
		shown.append("  ").append(home.plotView.getText()).append('\n');
		shown.append("  dots: ").append(home.dotsLayout.getChildCount()).append(", buttons: ").append(home.watchButton.getText()).append(" | ").append(home.trailerButton.getText()).append(" | ").append(home.infoButton.getText()).append('\n');
		shown.append("Side tiles: ").append(String.join(", ", HomeArt.MAIN_LABELS)).append('\n');
		shown.append("Header: ");
		for (View button : home.topButtons) shown.append(button.getContentDescription()).append("; ");
		shown.append("\nShortcuts: ");
		for (TextView button : home.shortcutButtons) shown.append(button.getText().toString().replace('\n', ' ')).append("; ");
		shown.append('\n');
		for (int index : new int[]{2, 0, 1}) {
			ContentRow row = home.rows.get(index);
			shown.append("Row ").append(row.header.getText()).append(": ");
			for (ContentItem item : row.items) shown.append(item.title).append("; ");
			shown.append('\n');
		}
		System.out.println(shown);
	}
}
