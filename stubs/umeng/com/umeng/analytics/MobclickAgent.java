/*
 * Stand-in for the analytics SDK's online config, which is not served. It has no server to ask:
 * values are held in the app's own SharedPreferences file "umeng_online_config".
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static final String PREFS = "umeng_online_config";

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
	}

	/** There is no server to ask; what is held stays. */
	public static void updateOnlineConfig(Context context) {
	}
}
