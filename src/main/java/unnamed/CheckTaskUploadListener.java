/*
 * Volley callback for the check-task upload. It only logs: a "result" of "0" counts as success,
 * and any other value is logged together with "msg".
 */
package unnamed;

import com.android.volley.Response;
import android.util.Log;

import org.json.JSONObject;

class CheckTaskUploadListener implements Response.Listener<JSONObject>{
	final PregForecastFragment fragment;

	CheckTaskUploadListener(PregForecastFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		// optString returns "" for a missing key, so a reply without "result" falls into the
		// failure branch.
		String resultCode = response.optString("result");
		if ("0".equals(resultCode)) {
			Log.d("PregForeCastFragment", "upload check task success!");
		} else
			Log.d("PregForeCastFragment", "result response>>" + resultCode
					+ "msg response>>" + response.optString("msg"));
	}	
}
