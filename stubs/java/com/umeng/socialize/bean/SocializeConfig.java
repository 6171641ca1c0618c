package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

/**
 * Stand-in for Umeng social's configuration: keeps the sign-on handlers and the toast switch.
 */
public class SocializeConfig {
	private final ArrayList<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();
	private boolean showToast = true;

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.add(handler);
	}

	public void closeToast() {
		showToast = false;
	}
}
