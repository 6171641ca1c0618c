package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

/**
 * Closes the join's loading dialog and shows the request error message as a long toast on the
 * adapter's context.
 */
class ErrorToastListener implements Response.ErrorListener {
	final CourseAdapter adapter;
	ErrorToastListener(CourseAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		adapter.progressDialog.dismiss();
		Toast.makeText(adapter.context, error.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
