package unnamed;

import android.content.Intent;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangePassActivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoFindPassActivity;

import org.json.JSONObject;

/**
 * On success, opens UserInfoChangePassActivity with findPass set to true and closes this screen.
 * On failure, shows the server message.
 */
public class FindPassCallback implements ResponseCallback<JSONObject> {

    final UserInfoFindPassActivity activity;

    public FindPassCallback(UserInfoFindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject result) {
        activity.dialog.dismiss();
        System.out.println("result----" + result);
        if ("0".equals(result.optString("result"))) {
            ToastUtil.showToast(activity.getApplication(), "");
            Intent it = new Intent(activity.getApplication(), UserInfoChangePassActivity.class);
            it.putExtra("findPass", true);
            activity.startActivity(it);
            activity.finish();
        } else {
            ToastUtil.showToast(activity.getApplication(), result.optString("msg"));
        }
    }

}
