package com.snowfish.cn.ganga.helper;

/** Stand-in for the channel SDK's exit listener. */
public interface SFOnlineExitListener {
	void onNoExiterProvide();
	void onSDKExit(boolean isExit);
}
