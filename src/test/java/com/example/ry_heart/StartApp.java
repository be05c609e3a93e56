/*
 * Runs the app with no user input for six seconds of wall-clock time. Each turn of the loop turns
 * any pending start intent into a fully set-up activity and captures it. It then sleeps and
 * advances the main looper by 50 ms, so posted work and network callbacks get to run. The local
 * server's port is exported as the JVM HTTP proxy before the first activity exists, so the app's
 * plain http requests reach it. The shots counter numbers the captures in the order they were
 * taken.
 */
package com.example.ry_heart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.HeartServer;

/**
 * The start (mvn -q test -Dtest=StartApp), not a test: does the host's part and no more. It runs
 * the server stand-in behind the proxy, launches the launcher activity the manifest names, runs
 * the main looper in real time, starts each activity the app asks for as the system would, and
 * writes each screen it shows to target/screen-N-Name.png. It takes no user action.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * Pre-incremented in snap, so the first capture is file 1.
	 */
	int shots;

	@Test
	public void start() throws Exception {
		HeartServer server = new HeartServer();
		// These properties route only http URLs, not https. They must be set before any activity
		// starts a request.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity shown = null;
		// The deadline is computed once. A launch intent or queued start is handled on whichever
		// turn it appears, until six seconds have passed.
		for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; ) {
			if (intent != null) {
				// Class.forName loads the component named by the intent. asSubclass throws
				// ClassCastException if that class is not an Activity.
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				shown = Robolectric.buildActivity(cls, intent).setup().get();
				snap(shown);
			}
			Thread.sleep(50);
			// The real sleep gives the server thread time to answer. idleFor then advances the
			// looper clock by 50 ms and runs the messages that have fallen due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Pops one recorded startActivity intent per turn, or null when none is queued, so
			// several queued starts are taken 50 ms apart.
			intent = shadowOf(app).getNextStartedActivity();
		}
		// Captures the last activity again after the time is up, so the final file shows its
		// settled state.
		snap(shown);
		server.stop();
	}

	void snap(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// For example, the third capture of a Login activity is written to
		// target/screen-3-Login.png.
		try (FileOutputStream out = new FileOutputStream("target/screen-" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
