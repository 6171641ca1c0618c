/*
 * Handles the rename response: the dialog is always dismissed first. On result "0" it flags
 * UserInfoAcitivity.needRefresh and writes the new username into the local UserInfos row with id 1
 * and into the sliding menu. An account with a bound phone then sees the success panel; any other
 * account is sent to UserInfoBindPhoneActivity and this screen closes. On failure only the
 * server's msg is shown.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Intent;
import android.view.View;

import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoBindPhoneActivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangeNameActivity;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

public class NameChangeCallback implements Response.Listener<JSONObject> {

    final UserInfoChangeNameActivity activity;

    public NameChangeCallback(UserInfoChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        activity.dialog.dismiss();
        if ("0".equals(result.optString("result"))) {
            UserInfoAcitivity.needRefresh = true;
            JSONObject optJSONObject = result.optJSONObject("info");
            FinalDb db = DatabaseHolder.getDatabase(activity.getApplication());
            // The local profile is kept as the single UserInfos row with id 1.
            UserInfos userInfos = db.findById(1, UserInfos.class);
            userInfos.setUsername(optJSONObject.optString("newusername"));
            SlidingMenuHelper.setUserName(optJSONObject.optString("newusername"));
            db.update(userInfos);
            // Only the exact string "true" counts as bound; a missing or any other value goes to
            // the phone-binding screen.
            if ("true".equals(optJSONObject.optString("isbindphone"))) {
                UserInfoChangeNameActivity.getInputBoard(activity).setVisibility(View.GONE);
                UserInfoChangeNameActivity.getSuccessLayout(activity).setVisibility(View.VISIBLE);
                UserInfoChangeNameActivity.getSubmitButton(activity).setText("返    页");
            } else {
                activity.startActivity(new Intent(activity.getApplication(), UserInfoBindPhoneActivity.class));
                activity.finish();
            }
        } else {
            ToastUtils.showToast(activity.getApplication(), result.optString("msg"));
        }
    }

}
