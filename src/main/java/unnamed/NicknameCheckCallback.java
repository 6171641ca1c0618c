/*
 * Shows the nickname availability check in the tips view: result "0" shows green text meaning the
 * nickname is available, and "-1" shows red text meaning it is taken.
 */
package unnamed;

import com.android.volley.Response;
import android.graphics.Color;
import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangeNameActivity;

import org.json.JSONObject;

public class NicknameCheckCallback implements Response.Listener<JSONObject> {

    final UserInfoChangeNameActivity activity;

    public NicknameCheckCallback(UserInfoChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        if ("0".equals(result.optString("result"))) {
            UserInfoChangeNameActivity.getCheckNameTips(activity).setVisibility(View.VISIBLE);
            UserInfoChangeNameActivity.getCheckNameTips(activity).setTextColor(Color.GREEN);
            UserInfoChangeNameActivity.getCheckNameTips(activity).setText("昵称可用");
        } else if ("-1".equals(result.optString("result"))) {
            UserInfoChangeNameActivity.getCheckNameTips(activity).setVisibility(View.VISIBLE);
            UserInfoChangeNameActivity.getCheckNameTips(activity).setTextColor(Color.RED);
            UserInfoChangeNameActivity.getCheckNameTips(activity).setText("昵称不可用");
        }
    }

}
