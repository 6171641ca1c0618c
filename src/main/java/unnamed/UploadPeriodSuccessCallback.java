/*
 * Handles the JSON reply to the period data upload. A "result" of "0" saves the pregnancy data,
 * sets the access token flag to true, opens MainActivity, closes the loading dialog and finishes
 * this activity. Any other result logs the message and lets the user try again.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Intent;
import android.util.Log;

import com.garrevik.pregnant_doctor.ui.activity.MainActivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInformationActivity;

import org.json.JSONObject;

public class UploadPeriodSuccessCallback implements Response.Listener<JSONObject> {

	final UserInformationActivity activity;
	public UploadPeriodSuccessCallback(UserInformationActivity owner) {
		activity = owner;
	}
	
	public void onResponse(JSONObject response) {
		// optString gives an empty string when the key is missing, so a missing result takes the
		// failure branch.
		String strResult = response.optString("result");
		if ("0".equals(strResult)) {
			Log.d("UserInformationActivity", "upload perioddata success!");
			UserInformationActivity.callSavePregData(activity);
			UserInformationActivity.callSaveAccessTokenFlag(activity, true);
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			UserInformationActivity.getLoadingDialog(activity).dismissDialog();
			// Finishing after startActivity makes MainActivity replace this screen rather than sit
			// above it.
			activity.finish();
		}else {
			String strMsg = response.optString("msg");
			Log.d("UserInformationActivity", "result response>>"+strResult+"msg response>>"+strMsg);
			// On failure the user stays here with the dialog closed and the start view re-enabled.
			UserInformationActivity.getLoadingDialog(activity).dismissDialog();
			UserInformationActivity.getStartMainView(activity).setEnabled(true);
		}
	}
	
}
