/*
 * Handles the reply to a user-setting update: the reply is printed, and the server's msg is shown
 * only when the result is "0".
 */
package unnamed;

import com.android.volley.Response;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;

import org.json.JSONObject;

/**
 * 更新用户设置监听
 *
 */
public class UserInfoUpdateCallback implements Response.Listener<JSONObject> {

    /**
     * 持有的更新用户设置引用
     */
    final UserInfoAcitivity activity;

    /**
     * 构造
     *
     * @param activity 更新用户设置引用 {@link UserInfoAcitivity}
     */
    public UserInfoUpdateCallback(UserInfoAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject arg0) {
        System.out.println("updateResponse------" + arg0.toString());
        // optString returns an empty string when the key is absent, so a missing result is treated
        // like any non-"0" result, which shows nothing.
        if ("0".equals(arg0.optString("result"))) {
            ToastUtils.showToast(activity.getApplication(),
                    arg0.optString("msg"));
        }
    }

}
