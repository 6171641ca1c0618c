/*
 * Volley callback that prints the whole response to standard output and parses nothing.
 */
package unnamed;

import com.android.volley.Response;
import org.json.JSONObject;

class DebugResponseListener  implements Response.Listener<JSONObject>{
	final PregForecastFragment fragment;

	DebugResponseListener(PregForecastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		System.out.println("result-----"+response);
	}

}
