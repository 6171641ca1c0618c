/*
 * Volley listener for an update request. It prints the whole response to standard output and shows
 * msg as a toast only when result is "0". Any other result shows no message.
 */
package unnamed;

import com.android.volley.Response;
import org.json.JSONObject;

class UpdateResponseCallback implements Response.Listener<JSONObject> {
	final CalendarFragment outer;

	UpdateResponseCallback(CalendarFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		System.out.println("updateResponse------" + jsonObject.toString());
		String result = jsonObject.optString("result");
		if ("0".equals(result)) {
			ToastUtils.showToast(outer.getHostContext(),
					jsonObject.optString("msg"));
		}
	}
}
