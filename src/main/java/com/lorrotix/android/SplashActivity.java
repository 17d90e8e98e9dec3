/*
 * Shows the SDK splash screen on a white background; when the SDK reports that the splash has
 * stopped, it starts GameActivityEazyGame and finishes itself, so Back does not return to the
 * splash.
 */
package com.lorrotix.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.eazygame.GameGLSurfaceView;
import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class SplashActivity extends SFOnlineSplashActivity {

	GameGLSurfaceView mGLView;
	public static SplashActivity mContext;

	private final int SPLASH_DISPLAY_LENGHT = 2000;
	
	@Override
	public int getBackgroundColor() {
		return Color.WHITE; // 设置闪屏底色。
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
    public void onSplashStop() {
		System.out.println("闪屏结束.... 0");
		Intent mainIntent = new Intent(SplashActivity.this,GameActivityEazyGame.class); 
		SplashActivity.this.startActivity(mainIntent);
		SplashActivity.this.finish(); 
		System.out.println("闪屏结束.... 1");
	}
}
