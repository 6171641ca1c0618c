package im.yixin.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import unnamed.ApiHandler;
import unnamed.BaseReq;
import unnamed.EventHandler;
import unnamed.SendMessageReq;

/**
 * Stand-in for the Yixin share SDK's API object: passes a send-message request that arrives in an
 * intent to the event handler; it looks for the Yixin app by package name and sends nothing.
 */
public class YXApiImpl implements ApiHandler {
	private final Context context;
	private final String appId;

	public YXApiImpl(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean handleIntent(Intent intent, EventHandler handler) {
		Bundle extras = intent.getExtras();
		if (extras == null || extras.getInt("_yxapi_command_type") != 1) {
			return false;
		}
		handler.onReq(new SendMessageReq(extras));
		return true;
	}

	@Override
	public String getAppId() {
		return appId;
	}

	@Override
	public boolean isAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo("im.yixin", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean isReady() {
		return isAppInstalled();
	}

	/** There is no Yixin transport here, so nothing is sent. */
	@Override
	public boolean sendRequest(BaseReq request) {
		return false;
	}
}
