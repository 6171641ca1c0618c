/*
 * Volley success listener for the period data upload, and it only logs under the tag
 * CalendarFragment. A result of "0" logs success. Anything else, including a missing result, logs
 * result and msg together.
 */
package unnamed;

import com.android.volley.Response;
import android.util.Log;

import org.json.JSONObject;

class UploadPeriodCallback implements Response.Listener<JSONObject> {
	final CalendarFragment outer;

	UploadPeriodCallback(CalendarFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		String result = response.optString("result");
		if ("0".equals(result)) {
			Log.d("CalendarFragment", "upload perioddata success!");
		} else {
			String msg = response.optString("msg");
			Log.d("CalendarFragment", new StringBuilder(
					"result response>>").append(result)
					.append("msg response>>").append(msg).toString());
		}
	}
}
