/*
 * Base class for the Robolectric tests. Before each test it sets the local clock to the afternoon
 * and starts a HeartServer, pointing the JVM's http proxy properties at it so the app's plain HTTP
 * requests reach it. After each test it stops the server and restores the properties and time
 * zone. The static helpers run the main looper, start activities and read started intents.
 */
package com.example.ry_heart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.FileOutputStream;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.HeartServer;

/** Shared by the tests: the server stand-in behind the proxy, waiting on replies, the login file. */
@RunWith(RobolectricTestRunner.class)
public abstract class Gongju {

	HeartServer server;
	String oldHost, oldPort;
	TimeZone oldZone;

	/** Runs each test at three in the afternoon, local time, where a 12-hour clock is off by twelve hours. */
	@Before
	public void afternoon() {
		oldZone = TimeZone.getDefault();
		// currentTimeMillis counts from UTC midnight, so this subtracts the UTC hour from 15. At
		// UTC 20 it gives -5 h; at UTC 2 it gives 13, which wraps to -11 h. Either way the local
		// hour reads 15.
		int hours = 15 - (int) (System.currentTimeMillis() / 3600000 % 24);
		// The wrap keeps the offset between -12 and +11 hours.
		TimeZone.setDefault(new SimpleTimeZone((hours > 11 ? hours - 24 : hours) * 3600000, "afternoon"));
	}

	@Before
	public void startServer() throws Exception {
		server = new HeartServer();
		oldHost = System.getProperty("http.proxyHost");
		oldPort = System.getProperty("http.proxyPort");
		// HttpURLConnection honours these properties, so requests to any http host are sent to
		// this port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
		restore("http.proxyHost", oldHost);
		restore("http.proxyPort", oldPort);
		TimeZone.setDefault(oldZone);
	}

	static void restore(String key, String value) {
		// A property that was unset before the test is cleared, not given a value.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Replies are posted to the main looper from network threads, so each poll runs the looper
		// again; after ten seconds the assert fails the test.
		long end = System.currentTimeMillis() + 10000;
		idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			idle();
		}
	}

	/** Writes the login file as Login and Xingtongshezhi do: "user&password", or "" when logged out. */
	static void loginFile(String info) throws Exception {
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("ruiyangxingyv.txt", Context.MODE_PRIVATE);
		out.write(info.getBytes());
		out.close();
	}

	static Intent next() {
		// Pops the next intent passed to startActivity, or null if none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** MainActivity started with these boolean extras and this "h5" page. */
	static MainActivity main(String h5, String... extras) {
		Intent intent = new Intent().putExtra("h5", h5);
		for (String extra : extras) {
			intent.putExtra(extra, true);
		}
		return start(MainActivity.class, intent);
	}

	static Activity tab(MainActivity main) {
		// The tab's activity is found through MainActivity's LocalActivityManager, not through the
		// activity stack.
		return main.getLocalActivityManager().getCurrentActivity();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}
}
