/*
 * Handles the string reply to the user info post. A "result" of "0" decodes "info" into UserInfo,
 * saves its access token and user name both as preferences and as a UserInfos database record, and
 * then starts the period data upload. A non-zero result or a JSON error closes the loading dialog
 * and re-enables the start view so the user can try again.
 */
package unnamed;

import com.android.volley.Response;
import android.util.Log;

import com.google.gson.Gson;
import com.garrevik.pregnant_doctor.model.UserInfo;
import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.activity.UserInformationActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponseCallback implements Response.Listener<String> {
	final UserInformationActivity activity;

	public UserInfoResponseCallback(UserInformationActivity owner) {
		activity = owner;
	}

	public void onResponse(String response) {
		Log.d("UserInformationActivity", "userinfo response>>" + response);
		// A null response does nothing and leaves the loading dialog open.
		if (response != null) {
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(response);
				// A missing key throws JSONException, which is handled below as a failure.
				String strResult = jsonObj.getString("result");
				if ("0".equals(strResult)) {
					// getString returns the "info" value as JSON text, which Gson maps onto
					// UserInfo.
					String strInfo = jsonObj.getString("info");
					Gson gson = new Gson();
					UserInfo userInfo = gson.fromJson(strInfo,
							UserInfo.class);
					UserInformationActivity.callSaveStringPref(activity,
							userInfo.getAccesstoken(), "my_accesstoken");
					UserInformationActivity.callSaveStringPref(activity,
							userInfo.getUsername(), "my_user_name");
					String accessToken = userInfo.getAccesstoken();
					String userName = userInfo.getUsername();
					UserInfos infos = new UserInfos();
					infos.setAccesstoken(accessToken);
					infos.setUsername(userName);
					// A new record always starts with bindphone set to "0".
					infos.setBindphone("0");
					DatabaseHolder.getDatabase(activity.getApplication())
							.save(infos);
					// The period data upload starts only after the user has been saved.
					UserInformationActivity.callUploadPeriodData(activity);
				} else {
					// get throws JSONException when "msg" is missing, which sends control to the
					// catch below.
					String strMsg = (String) jsonObj.get("msg");
					Log.d("UserInformationActivity", "errMsg>>" + strMsg);
					UserInformationActivity.getLoadingDialog(activity).dismissDialog();
					UserInformationActivity.getStartMainView(activity)
							.setEnabled(true);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				UserInformationActivity.getLoadingDialog(activity).dismissDialog();
				UserInformationActivity.getStartMainView(activity).setEnabled(true);
			}

		}

	}

}
