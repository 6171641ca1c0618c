/*
 * Volley callback for the period-data upload. It only logs: a "result" of "0" counts as success,
 * and any other value is logged together with "msg".
 */
package unnamed;

import com.android.volley.Response;
import android.util.Log;

import org.json.JSONObject;

class PeriodUploadListener implements Response.Listener<JSONObject>{
	final PregForecastFragment fragment;

	PeriodUploadListener(PregForecastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		// optString gives "" for a missing key, so a reply without "result" is logged as a
		// failure.
		String resultCode = response.optString("result");
		if ("0".equals(resultCode)) {
			Log.d("PregForeCastFragment", "upload perioddata success!");
		} else
			Log.d("PregForeCastFragment", "result response>>" + resultCode
					+ "msg response>>" + response.optString("msg"));
		
	}
}
