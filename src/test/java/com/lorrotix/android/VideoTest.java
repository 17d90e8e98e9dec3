/*
 * Checks that playGameVideo shows the video and the skip button and plays video.mp4 from the
 * game's data path. It checks that skip seeks to the end and that completion hides both views
 * again.
 */
package com.lorrotix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class VideoTest extends GameTestBase {
	@Test
	public void videoPlaysSkipsAndGivesBackTheGame() throws InterruptedException {
		GameActivityEazyGame activity = start();
		VideoView video = activity.findViewById(R.id.videoView);
		View skip = activity.findViewById(R.id.videoJumpButton);
		ShadowVideoView shadow = shadowOf(video);
		GameActivityEazyGame.playGameVideo();
		// Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time, until
		// the video is visible.
		for (int i = 0; i < 500 && video.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(View.VISIBLE, skip.getVisibility());
		assertEquals(activity.getPath() + "video.mp4", shadow.getVideoPath());
		assertTrue(video.isPlaying());

		// With a duration of 5000, skipping must seek to the end, so the position reads 5000.
		shadow.setDuration(5000);
		skip.performClick();
		assertEquals(5000, video.getCurrentPosition());

		// Fakes the end of playback; the listener must stop the video and hide both views.
		shadow.getOnCompletionListener().onCompletion(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(video.isPlaying());
		assertEquals(View.GONE, video.getVisibility());
		assertEquals(View.GONE, skip.getVisibility());
	}
}
