package unnamed;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.provider.Settings;

/**
 * App-wide helpers: the access token and device id kept in the "user_data" preferences, camera
 * check, screen and density sizes, text truncation and the item array of a paged list reply.
 */
public class AppUtils {

	private static final String PREFS = "user_data";
	private static final String KEY_ACCESS_TOKEN = "my_accesstoken";
	private static final String KEY_UNIQUE_ID = "my_uniqueid";
	/** The key of the item array in a paged list reply; the local server uses the same. */
	private static final String KEY_LIST = "list";

	/** Returns "" when no token has been saved yet. */
	public static String getAccessToken(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getString(KEY_ACCESS_TOKEN, "");
	}

	public static void saveAccessToken(Context context, String accessToken) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(KEY_ACCESS_TOKEN, accessToken).commit();
	}

	/**
	 * The device's ANDROID_ID; where there is none, a random id made once and kept in the
	 * preferences.
	 */
	public static String getUniqueId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		id = sp.getString(KEY_UNIQUE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString(KEY_UNIQUE_ID, id).commit();
		}
		return id;
	}

	/** Opens and releases the camera; false when that fails. */
	public static boolean hasCameraPermission() {
		try {
			Camera camera = Camera.open();
			if (camera == null) {
				return false;
			}
			camera.release();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int scale(Context context, float dp) {
		return dpToPx(context, dp);
	}

	/** Cuts text to maxLen characters and appends suffix; shorter text is returned as it is. */
	public static String truncate(String text, int maxLen, String suffix) {
		if (text == null || text.length() <= maxLen) {
			return text;
		}
		return text.substring(0, maxLen) + suffix;
	}

	/** The item array of a paged list reply, empty when absent. */
	public static JSONArray getJsonArray(JSONObject response) {
		JSONArray array = response.optJSONArray(KEY_LIST);
		return array != null ? array : new JSONArray();
	}

	public static JSONArray getResultArray(JSONObject response) {
		return getJsonArray(response);
	}

	public static JSONArray getDataArray(JSONObject response) {
		return getJsonArray(response);
	}
}
