package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng update: there is no update service, so every check tells the set listener,
 * on the main thread, that there is no update (UpdateStatus.No).
 */
public class UmengUpdateAgent {
	private static UmengUpdateListener listener;
	private static boolean updateOnlyWifi = true;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
		forceUpdate(context);
	}

	public static void forceUpdate(Context context) {
		final UmengUpdateListener target = listener;
		if (target != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.onUpdateReturned(UpdateStatus.No, null);
				}
			});
		}
	}

	/** Never reached here: the stand-in reports no update. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
