package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A POST whose fields ("a=1&b=2", values URL-encoded) travel in a form body instead of the address,
 * so that a password or token stays out of the server's and proxies' logs. The answer is JSON.
 */
public class FormJsonRequest extends JsonObjectRequest {

	public FormJsonRequest(String url, String form, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(Request.Method.POST, url, form, listener, errorListener);
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}
}
