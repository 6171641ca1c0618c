/*
 * Ignores the reply body and, once any response arrives, sends the activity's handler message 1
 * after 50 ms, which refreshes cycle detection and broadcasts "sw_acount".
 */
package unnamed;

import com.android.volley.Response;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;

import org.json.JSONObject;

/**
 * 用户设置信息回调
 *
 */
public class UserInfoRefreshCallback implements Response.Listener<JSONObject> {

    /**
     * 持有的 用户设置信息 引用
     */
    final UserInfoAcitivity activity;

    /**
     * 创建用户设置信息回调
     *
     * @param activity 用户设置信息活动
     */
    public UserInfoRefreshCallback(UserInfoAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject arg0) {
        UserInfoAcitivity.getHandler(activity).sendEmptyMessageDelayed(1, 50);
    }
}
