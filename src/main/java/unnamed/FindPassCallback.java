/*
 * Handles the reset-password confirmation: the progress dialog is dismissed first whatever the
 * outcome. On result "0" it opens UserInfoChangePassActivity with the boolean extra findPass set
 * to true and closes this screen; otherwise it shows the server's msg and stays.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Intent;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangePassActivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoFindPassActivity;

import org.json.JSONObject;

public class FindPassCallback implements Response.Listener<JSONObject> {

    final UserInfoFindPassActivity activity;

    public FindPassCallback(UserInfoFindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        activity.dialog.dismiss();
        System.out.println("result----" + result);
        if ("0".equals(result.optString("result"))) {
            ToastUtils.showToast(activity.getApplication(), "");
            Intent it = new Intent(activity.getApplication(), UserInfoChangePassActivity.class);
            it.putExtra("findPass", true);
            activity.startActivity(it);
            // finish removes this screen from the back stack, so Back from the password screen
            // does not return here.
            activity.finish();
        } else {
            ToastUtils.showToast(activity.getApplication(), result.optString("msg"));
        }
    }

}
