/*
 * Checks connectivity and picks a WebView cache mode from it.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class NetworkUtils {

	/**
	 * False when the service is missing, no network is active, or any exception occurs.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo netInfo = manager.getActiveNetworkInfo();
				if (netInfo != null) {
					return netInfo.isAvailable();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void configureCache(Context context, WebView webView) {
		// Online loads normally; offline prefers cached pages, even expired ones, before the
		// network.
		if (isNetworkAvailable(context)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	}
}
