/*
 * GL view that records itself in the static mainView when the layout builds it and draws through
 * GameRender. It asks for an ES 2 context only if GameActivity.isSupportEs2 is already true at
 * that point.
 */
package com.eazygame;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.EditText;

/** The GL view that the native game draws in, through GameRender. */
public class GameGLSurfaceView extends GLSurfaceView {
	public static GameGLSurfaceView mainView;
	public EditText textField;

	public GameGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mainView = this;
		// GLSurfaceView accepts the client version only before setRenderer, so these two calls
		// must stay in this order.
		if (GameActivity.isSupportEs2) setEGLContextClientVersion(2);
		setRenderer(new GameRender());
	}

	/** Keeps the text field that the game types into. */
	public void setTextField(EditText textField) {
		this.textField = textField;
	}
}
