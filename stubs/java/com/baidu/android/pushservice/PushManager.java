package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Baidu push's PushManager: there is no push server, so startWork "binds" at once by
 * broadcasting a successful bind result to the app's own push receiver, with a user id and
 * channel id made on the device (from a random UUID kept in prefs, so they stay the same).
 */
public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences("push_standin", Context.MODE_PRIVATE);
		String device = prefs.getString("device", null);
		if (device == null) {
			device = UUID.randomUUID().toString();
			prefs.edit().putString("device", device).commit();
		}
		UUID id = UUID.fromString(device);
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE)
				.setPackage(context.getPackageName())
				.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND)
				.putExtra(PushConstants.EXTRA_ERROR_CODE, 0)
				.putExtra(PushConstants.EXTRA_APP_ID, apiKey)
				.putExtra(PushConstants.EXTRA_USER_ID, Long.toString(id.getMostSignificantBits() & Long.MAX_VALUE))
				.putExtra(PushConstants.EXTRA_CHANNEL_ID, Long.toString(id.getLeastSignificantBits() & Long.MAX_VALUE))
				.putExtra(PushConstants.EXTRA_REQUEST_ID, Long.toString(System.currentTimeMillis()));
		context.sendBroadcast(intent);
	}
}
