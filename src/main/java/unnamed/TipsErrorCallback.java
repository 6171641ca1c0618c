/*
 * Volley error listener for the tips-details request. It logs the error, dismisses the loading
 * dialog and reveals the error view.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.util.Log;
import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.PreTipsDetailsActivity;

public class TipsErrorCallback implements Response.ErrorListener {

	final PreTipsDetailsActivity activity;

	public TipsErrorCallback(PreTipsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d(PreTipsDetailsActivity.getLogTag(activity), error.getMessage());
		activity.dialog.dismiss();
		// The content view and share button are left unchanged, so a previous successful load
		// stays visible beneath the error view.
		PreTipsDetailsActivity.getErrorView(activity).setVisibility(View.VISIBLE);
	}
}
