package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for Umeng social's QZone handler: keeps the app id and key.
 */
public class QZoneSsoHandler extends UMSsoHandler {
	private final String appId, appKey;

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}
}
