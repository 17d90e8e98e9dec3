/*
 * Shared Robolectric setup. Before each test, System.out is replaced by a stream that copies every
 * byte into a buffer and also to the real console. start() runs the splash and the game activity
 * it launches. After each test, the SDK flag, the system properties, the login state and the
 * console are restored. output() reads the buffer and empties it.
 */
package com.lorrotix.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

/** Starts the app as its launcher does and reads what it prints, while still showing it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	SplashActivity splash;
	Intent opened;
	ActivityController<GameActivityEazyGame> game;

	@Before
	public void readOutput() {
		// Autoflush pushes each println into the buffer before output() reads it.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				// Single bytes go through the array write, so both targets get them.
				write(new byte[] {(byte) b}, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				printed.write(b, off, len);
				console.write(b, off, len);
			}
		}, true));
	}

	@After
	public void signOut() {
		System.clearProperty("sfonline.user");
		System.clearProperty("sfonline.channel");
		SFOnlineHelper.paid = false;
		// Clears the static login so it does not carry into the next test. The user property is
		// cleared first, so the SDK login that follows the logout fails instead of signing in
		// again.
		GameActivityEazyGame.logout();
		System.setOut(console);
	}

	/** The splash, its 2 s, then the game activity from the intent it sent. */
	GameActivityEazyGame start() {
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The stub splash calls onSplashStop 2000 ms after onCreate. Advancing the main looper 2 s
		// runs it and sends the intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		opened = shadowOf(splash).getNextStartedActivity();
		game = Robolectric.buildActivity(GameActivityEazyGame.class, opened).setup();
		return game.get();
	}

	/** What was printed since the last call. */
	String output() {
		String text = printed.toString();
		printed.reset();
		return text;
	}
}
