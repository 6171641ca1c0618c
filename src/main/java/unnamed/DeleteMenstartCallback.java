/*
 * Volley success listener for the delete-menstart upload, and it only logs. A result of "0" counts
 * as success. Any other value, including the empty string optString returns for a missing key,
 * logs both result and msg.
 */
package unnamed;

import com.android.volley.Response;
import android.util.Log;

import org.json.JSONObject;

class DeleteMenstartCallback implements Response.Listener<JSONObject> {
	final CalendarFragment outer;

	DeleteMenstartCallback(CalendarFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		String result = response.optString("result");
		if ("0".equals(result)) {
			Log.d("CalendarFragment", "upload delete menstart success!");
		} else {
			String msg = response.optString("msg");
			Log.d("CalendarFragment", new StringBuilder(
					"result response>>").append(result)
					.append("msg response>>").append(msg).toString());
		}
	}
}
