package com.snowfish.cn.ganga.helper;

/** Stand-in for the channel SDK's init listener. */
public interface SFOnlineInitListener {
	void onResponse(String type, String message);
}
