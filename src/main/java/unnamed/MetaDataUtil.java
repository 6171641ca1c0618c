/*
 * Reads string values from the app's manifest meta-data and stores a bind flag in the default
 * shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class MetaDataUtil {

	public static String defaultValue = "";

	/**
	 * Returns null for a null argument, an unknown package, absent meta-data or a missing key;
	 * getString also gives null for a non-string value.
	 */
	public static String getMetaData(Context context, String name) {
		if (context == null || name == null) {
			return null;
		} else {
			String resultData = null;
			try {
				ApplicationInfo applicationInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData
								.getString(name);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// no meta data available, null is returned
			}
			return resultData;
		}
	}

	public static void saveBindFlag(Context context, boolean isBind) {
		String bindStatus;
		if (isBind) {
			bindStatus = "ok";
		} else {
			bindStatus = "not";
		}

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		// Stored as the string "ok" or "not" under bind_flag; commit writes synchronously.
		editor.putString("bind_flag", bindStatus);
		editor.commit();
	}
}
