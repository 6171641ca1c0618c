/*
 * Volley error listener returned by AnalyticsFragment.createErrorListener; it keeps the fragment
 * but does nothing with any error.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorCallback implements Response.ErrorListener {
	final AnalyticsFragment fragment;

	EmptyErrorCallback(AnalyticsFragment owner) {
		fragment = owner;
	}

	public void onErrorResponse(VolleyError error) {
	}
}
