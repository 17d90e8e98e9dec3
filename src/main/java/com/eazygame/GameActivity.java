/*
 * Runs the native game inside an Android activity. onCreate publishes the instance in the static
 * app field. initPackageInfo sends the installed version name and channelId to native code.
 * getPath names a folder under the app's private files dir, and run creates that folder.
 */
package com.eazygame;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;

/** The game's engine glue: the activity that the native game runs in. */
public class GameActivity extends Activity implements Runnable {
	/**
	 * Holds the most recently created instance. It is null until onCreate has run.
	 */
	public static Context app;
	public static int channelId;
	public static boolean isSupportEs2;
	public static boolean isGameRunning;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = this;
	}

	/** Hands the installed package's version and the channel to the native game. */
	public void initPackageInfo() {
		try {
			nativeInitPackageInfo(getPackageManager().getPackageInfo(getPackageName(), 0).versionName, channelId);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The game's data folder, where the native game keeps its resources. */
	public String getPath() {
		// Ends with a slash so that file names can be appended directly; the video tests expect
		// getPath() + "video.mp4".
		return getFilesDir().getPath() + "/game/";
	}

	@Override
	public void run() {
		// mkdirs also creates missing parents. It returns false when the folder already exists,
		// and that result is ignored.
		new File(getPath()).mkdirs();
	}

	public static native void nativeInitPackageInfo(String version, int channelId);
	public static native void initPaths(String path);
}
