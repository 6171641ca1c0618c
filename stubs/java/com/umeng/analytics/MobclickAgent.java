package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics: no-ops (nothing is collected or sent).
 */
public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
