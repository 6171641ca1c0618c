package im.yixin.sdk.util;

import android.util.Log;

/**
 * Stand-in for the Yixin share SDK's log: writes to the Android log under the class's name.
 */
public class Logger {

	public static void info(Class<?> source, String message) {
		Log.i(source.getSimpleName(), message);
	}

	public static void error(Class<?> source, String message) {
		Log.e(source.getSimpleName(), message);
	}
}
