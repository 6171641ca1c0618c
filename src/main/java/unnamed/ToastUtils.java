/*
 * Shows a toast at once, short by default or with a duration the caller gives.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showToast(Context context, CharSequence message) {
		showToastDuration(context, message, Toast.LENGTH_SHORT);
	}

	public static void showToastDuration(Context context, CharSequence message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

}
