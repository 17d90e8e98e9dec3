/*
 * Checks that start() ends the splash and opens GameActivityEazyGame. It checks that the layout's
 * GL view becomes the static mainView and holds the layout's text field. It also checks that
 * native initPaths receives getPath() and that the SDK login listener is registered.
 */
package com.lorrotix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.eazygame.GameGLSurfaceView;

import org.junit.Test;

public class StartTest extends GameTestBase {
	@Test
	public void splashOpensTheGameJoinedToTheChannelSdk() {
		GameActivityEazyGame activity = start();
		assertTrue(splash.isFinishing());
		assertEquals(GameActivityEazyGame.class.getName(), opened.getComponent().getClassName());
		GameGLSurfaceView view = activity.findViewById(R.id.glView);
		assertSame(view, GameGLSurfaceView.mainView);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertSame(activity.findViewById(R.id.textField), view.textField);
		String output = output();
		assertTrue(output.contains("libTTMX initPaths " + activity.getPath() + "\n"));
		assertTrue(output.contains("SFOnlineHelper.setLoginListener"));
	}
}
