package com.snowfish.cn.ganga.base;

import android.content.Context;

/** Stand-in for the channel SDK's utilities: the channel comes from the system property sfonline.channel. */
public class IUtils {
	public static String getChannelId(Context context) {
		return System.getProperty("sfonline.channel", "{00000000-00000000}");
	}
}
