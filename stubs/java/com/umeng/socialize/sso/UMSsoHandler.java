package com.umeng.socialize.sso;

/**
 * Stand-in for Umeng social's platform handler: addToSocialSDK registers it (kept only; shares
 * need no platform here).
 */
public abstract class UMSsoHandler {
	private boolean added;

	public void addToSocialSDK() {
		added = true;
	}
}
