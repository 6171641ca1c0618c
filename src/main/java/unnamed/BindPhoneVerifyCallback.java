/*
 * Handles the server's reply to the bind-phone verification request after the progress dialog is
 * closed. A result of "0" with info.havepass equal to "true" shows the success panel, copies the
 * phone number that SendCodeCallback saved into SharedPreferences onto the local user record with
 * id 1, and flags UserInfoAcitivity to refresh. A result of "0" with any other havepass value
 * opens the change-password screen with the bindPhone extra and closes this screen. Any other
 * result only shows the server's msg.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoBindPhoneActivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangePassActivity;

import org.json.JSONObject;

/**
 * 绑定手机验证回调
 *
 */
public class BindPhoneVerifyCallback implements Response.Listener<JSONObject> {

    /**
     * 持有的绑定手机信息
     */
    final UserInfoBindPhoneActivity activity;

    /**
     * 构造绑定手机验证
     *
     * @param activity 绑定手机
     */
    public BindPhoneVerifyCallback(UserInfoBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject arg0) {
        activity.dialog.dismiss();
        System.out.println("result----" + arg0);
        if ("0".equals(arg0.optString("result"))) {
            if ("true".equals(arg0.optJSONObject("info").optString("havepass"))) {
                activity.llInputBoard.setVisibility(View.GONE);
                activity.llBindSuccess.setVisibility(View.VISIBLE);
                activity.tvBindCancel.setVisibility(View.GONE);

                UserInfos userInfos = DatabaseHolder.getDatabase(activity.getApplication())
                        .findById(1, UserInfos.class);
                // Falls back to an empty phone string if no code was sent successfully earlier,
                // because only SendCodeCallback writes "tempPhone".
                userInfos
                        .setBindphone(activity.getSharedPreferences("tempBindPhone", Context.MODE_PRIVATE).getString("tempPhone", ""));
                DatabaseHolder.getDatabase(activity.getApplication()).update(userInfos);
                UserInfoAcitivity.needRefresh = true;
                UserInfoBindPhoneActivity.getBtnSubmit(activity).setText("返    回");
            } else {
                Intent intent = new Intent(activity
                        .getApplication(), UserInfoChangePassActivity.class);
                intent.putExtra("bindPhone", true);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            ToastUtils.showToast(activity.getApplication(), arg0.optString("msg"));
        }
    }
}
