/*
 * Handles the set-password response: the dialog is always dismissed. On result "0" it copies a
 * returned bindphone into the local UserInfos row with id 1, flags UserInfoAcitivity.needRefresh
 * and swaps the input board for the success layout, relabelling the button as a back button. On
 * failure it shows the server's msg.
 */
package unnamed;

import com.android.volley.Response;
import android.view.View;

import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangePassActivity;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

public class PasswordSetCallback implements Response.Listener<JSONObject> {

    final UserInfoChangePassActivity activity;

    public PasswordSetCallback(UserInfoChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        activity.dialog.dismiss();
        if ("0".equals(result.optString("result"))) {
            JSONObject optJSONObject = result.optJSONObject("info");
            String bindphone = optJSONObject.optString("bindphone");
            FinalDb db = DatabaseHolder.getDatabase(activity.getApplication());
            UserInfos userInfo = db.findById(1, UserInfos.class);
            // An empty bindphone leaves the stored number unchanged instead of clearing it.
            if (!"".equals(bindphone)) {
                userInfo.setBindphone(bindphone);
                DatabaseHolder.getDatabase(activity.getApplication()).update(userInfo);
            }
            UserInfoAcitivity.needRefresh = true;
            UserInfoChangePassActivity.getInputBoard(activity).setVisibility(View.GONE);
            UserInfoChangePassActivity.getSuccessLayout(activity).setVisibility(View.VISIBLE);
            UserInfoChangePassActivity.getChangeButton(activity).setText("返  回");
        } else {
            ToastUtils.showToast(activity.getApplication(), result.optString("msg"));
        }
    }

}
