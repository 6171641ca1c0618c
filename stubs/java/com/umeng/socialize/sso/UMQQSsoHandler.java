package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for Umeng social's QQ handler: keeps the app id, key and link.
 */
public class UMQQSsoHandler extends UMSsoHandler {
	private final String appId, appKey;
	private String targetUrl;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
