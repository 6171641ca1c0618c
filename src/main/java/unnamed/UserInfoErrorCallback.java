package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.util.Log;

import com.garrevik.pregnant_doctor.ui.activity.UserInformationActivity;

public class UserInfoErrorCallback implements Response.ErrorListener {
	final UserInformationActivity activity;
	
	public UserInfoErrorCallback(UserInformationActivity owner) {
		activity = owner;
	}
	
	/**
	 * Logs the failure, closes the loading dialog and re-enables the start view so it can be tapped
	 * again.
	 */
	public void onErrorResponse(VolleyError error) {
		Log.d("UserInformationActivity", "post failed");
		Log.e("UserInformationActivity", error.getMessage(), error);
		UserInformationActivity.getLoadingDialog(activity).dismissDialog();
		UserInformationActivity.getStartMainView(activity).setEnabled(true);
	}
	
}
