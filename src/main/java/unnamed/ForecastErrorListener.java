/*
 * Volley error callback for forecast requests that only logs the failure, both as a short debug
 * line and as an error with the exception.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.util.Log;

class ForecastErrorListener implements Response.ErrorListener{
	final PregForecastFragment fragment;

	ForecastErrorListener(PregForecastFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("PregForeCastFragment", "post failed");
		Log.e("PregForeCastFragment", error.getMessage(), error);
	}
}
