/*
 * Every call answers its listener at once on the calling thread. onCreate always reports success,
 * exit always reports no exiter, pay reports an order number before its result, and each token is
 * a random UUID.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.snowfish.cn.ganga.base.IUtils;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the channel SDK: no channel server, no billing. Each call prints a line with what it got.
 * login signs in the user named by the system property sfonline.user; pay answers unpaid.
 */
public class SFOnlineHelper {
	/** Whether the channel took the payment; only tests set it. */
	public static boolean paid;
	private static SFOnlineLoginListener loginListener;

	private static void log(String call, Object... args) {
		System.out.println("SFOnlineHelper." + call + " " + Arrays.toString(args));
	}

	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		log("onCreate");
		listener.onResponse("success", "");
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		log("setLoginListener");
		loginListener = listener;
	}

	public static void login(Activity activity, Object customParams) {
		String user = System.getProperty("sfonline.user");
		log("login", customParams, user);
		if (user == null) {
			loginListener.onLoginFailed("no user", customParams);
		} else {
			loginListener.onLoginSuccess(new SFOnlineUser(user, UUID.randomUUID().toString(),
					System.getProperty("sfonline.product"), IUtils.getChannelId(activity)), customParams);
		}
	}

	public static void logout(Activity activity, Object customParams) {
		log("logout", customParams);
		loginListener.onLogout(customParams);
	}

	public static void pay(Context context, int price, String itemName, int count, String callBackInfo,
			String callBackUrl, SFOnlinePayResultListener listener) {
		log("pay", price, itemName, count, callBackInfo, callBackUrl);
		listener.onOderNo(UUID.randomUUID().toString());
		if (paid) {
			listener.onSuccess(callBackInfo);
		} else {
			listener.onFailed("unpaid");
		}
	}

	public static void setData(Context context, String key, String value) {
		log("setData", key, value);
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		log("setRoleData", roleId, roleName, roleLevel, zoneId, zoneName);
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		log("exit");
		listener.onNoExiterProvide();
	}

	public static void onDestroy(Activity activity) { log("onDestroy"); }
	public static void onStop(Activity activity) { log("onStop"); }
	public static void onRestart(Activity activity) { log("onRestart"); }
	public static void onPause(Activity activity) { log("onPause"); }
	public static void onResume(Activity activity) { log("onResume"); }
}
