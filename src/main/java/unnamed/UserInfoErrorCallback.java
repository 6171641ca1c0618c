package unnamed;

import android.util.Log;

import com.garrevik.pregnant_doctor.ui.activity.UserInformationActivity;

public class UserInfoErrorCallback implements ErrorListener {
	final UserInformationActivity activity;
	
	public UserInfoErrorCallback(UserInformationActivity owner) {
		activity = owner;
	}
	
	/**
	 * Logs the failure and re-enables the start view so it can be tapped again.
	 */
	public void onError(RequestError error) {
		Log.d("UserInformationActivity", "post failed");
		Log.e("UserInformationActivity", error.getMessage(), error);
		UserInformationActivity.getStartMainView(activity).setEnabled(true);
	}
	
}
