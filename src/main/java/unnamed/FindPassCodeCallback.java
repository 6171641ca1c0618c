/*
 * Handles the verification-code request: on result "0" it saves the entered phone number and the
 * returned access token in two private SharedPreferences files, disables the get-code button and
 * starts a one-second countdown on the activity's shared Timer. CountdownTask lowers the count on
 * each tick and CountdownUiUpdater re-enables the button when it reaches zero.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoFindPassActivity;

import org.json.JSONObject;

public class FindPassCodeCallback implements Response.Listener<JSONObject> {

    final UserInfoFindPassActivity activity;

    public FindPassCodeCallback(UserInfoFindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        activity.dialog.dismiss();
        if ("0".equals(result.optString("result"))) {
            JSONObject optJSONObject = result.optJSONObject("info");
            String accessToken = optJSONObject.optString("accesstoken");
            SharedPreferences sp = activity.getSharedPreferences("tempBindPhone", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString("tempPhone", activity.phoneView.getText().toString());
            // commit writes synchronously, so the stored values are available as soon as this
            // returns.
            ed.commit();
            SharedPreferences token = activity.getSharedPreferences("tempToken", Context.MODE_PRIVATE);
            SharedPreferences.Editor tokenEdit = token.edit();
            tokenEdit.putString("tempToken", accessToken);
            tokenEdit.commit();
            // The button stays disabled until CountdownUiUpdater sees the count at zero or below.
            activity.getCodeView.setEnabled(false);
            // This runs before getTimerTask is read; a java.util.TimerTask instance can be
            // scheduled only once.
            UserInfoFindPassActivity.prepareCountdownTask(activity);
            // The first tick comes after 1000 ms and then every 1000 ms, each lowering the count
            // by one.
            UserInfoFindPassActivity.getTimer(activity).scheduleAtFixedRate(UserInfoFindPassActivity.getTimerTask(activity), 1000, 1000);
            ToastUtils.showToast(activity.getApplication(), result.optString("msg"));
        } else {
            ToastUtils.showToast(activity.getApplication(), result.optString("msg"));
        }
    }

}
