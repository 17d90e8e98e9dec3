/*
 * Passes each GLSurfaceView.Renderer callback, which arrives on the GL thread, straight to a
 * native method: surface creation to nativeInit, size changes to nativeResize and every frame to
 * nativeRender. The pause and resume natives are for other callers.
 */
package com.eazygame;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Hands the GL view's callbacks on to the native game. */
public class GameRender implements GLSurfaceView.Renderer {
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		nativeInit();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		nativeRender();
	}

	public static native void nativeInit();
	public static native void nativeResize(int width, int height);
	public static native void nativeRender();
	public static native void nativeOnPause();
	public static native void nativeOnResume();
}
