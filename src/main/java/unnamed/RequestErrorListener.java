/*
 * Logs a failed Volley request at debug level, then its message and stack trace at error level.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.util.Log;

class RequestErrorListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("RequestManager", "post failed");
		Log.e("RequestManager", error.getMessage(), error);
	}

}
