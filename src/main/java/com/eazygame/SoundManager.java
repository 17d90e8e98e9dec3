/*
 * Native hooks that pause and resume the game's sound.
 */
package com.eazygame;

/** The game's sound, played by the native game. */
public class SoundManager {
	public static native void OnPause();
	public static native void OnResume();
}
