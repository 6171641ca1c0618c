/*
 * Logs the period upload reply: result "0" counts as success; anything else, including a missing
 * result read as empty, logs result and msg.
 */
package unnamed;

import com.android.volley.Response;
import android.util.Log;

import org.json.JSONObject;

class PeriodUploadLogListener implements Response.Listener<JSONObject> {

	@Override
	public void onResponse(JSONObject response) {
		String resResult = response.optString("result");
		if("0".equals(resResult)){
			Log.d("RequestManager", "upload perioddata success!");
		} else {
			Log.d("RequestManager", "result response>>" + resResult
					+ "msg response>>" + response.optString("msg"));
		}
	}

}
