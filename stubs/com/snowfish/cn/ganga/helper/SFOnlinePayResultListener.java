package com.snowfish.cn.ganga.helper;

/** Stand-in for the channel SDK's pay listener. */
public interface SFOnlinePayResultListener {
	void onSuccess(String result);
	void onOderNo(String orderNo);
	void onFailed(String result);
}
