/*
 * Volley error listener that only dismisses the owning BaseActivity's dialog field; the error
 * itself is neither logged nor shown.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

public class DismissOnErrorCallback implements Response.ErrorListener {
	final BaseActivity activity;
	
	public DismissOnErrorCallback(BaseActivity owner) {
		activity = owner;
	}
	
	public void onErrorResponse(VolleyError error) {
		activity.dialog.dismiss();
	}

}
