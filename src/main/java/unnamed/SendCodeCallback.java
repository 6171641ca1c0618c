/*
 * Handles the server's reply to the send-code request after closing the progress dialog. On result
 * "0" it locks the get-code button, starts the countdown timer and saves the entered phone number
 * for BindPhoneVerifyCallback to read later. The server's msg is shown in both cases.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoBindPhoneActivity;

import org.json.JSONObject;

/**
 * 发送验证码回调
 *
 */
public class SendCodeCallback implements Response.Listener<JSONObject> {

    /**
     * 持有的绑定手机信息
     */
    final UserInfoBindPhoneActivity activity;

    /**
     * 发送验证码回调
     *
     * @param activity 绑定手机界面
     */
    public SendCodeCallback(UserInfoBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject arg0) {
        activity.dialog.dismiss();
        if ("0".equals(arg0.optString("result"))) {
            // On success the button is disabled and a 1 s countdown starts after 1 s.
            // startCountdownFor must run before getTimer.
            activity.tvGetVerifyCode.setEnabled(false);
            UserInfoBindPhoneActivity.startCountdownFor(activity);
            UserInfoBindPhoneActivity.getTimer(activity).scheduleAtFixedRate(
                    UserInfoBindPhoneActivity.getTimerTask(activity), 1000, 1000);
            SharedPreferences.Editor editor = activity
                    .getSharedPreferences("tempBindPhone", Context.MODE_PRIVATE).edit();
            // Kept under "tempBindPhone"/"tempPhone"; after a successful verification it is copied
            // onto the user record.
            editor.putString("tempPhone", activity.tvPhone.getText().toString());
            // commit writes synchronously, so the number is stored before the callback returns.
            editor.commit();
            ToastUtils.showToast(
                    activity.getApplication(), arg0.optString("msg"));
        } else {
            ToastUtils.showToast(
                    activity.getApplication(), arg0.optString("msg"));
        }
    }
}
