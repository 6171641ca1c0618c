/*
 * Runs on the Timer's background thread, removing one second from the activity's remaining count
 * on each run. The label and button are then updated by CodeCountdownUiUpdater on the UI thread.
 */
package unnamed;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoBindPhoneActivity;

import java.util.TimerTask;

/**
 * 验证码倒计时任务
 *
 */
public class CodeCountdownTask extends TimerTask{

    /**
     * 持有的绑定电话对象
     */
    final UserInfoBindPhoneActivity activity;

    /**
     * 验证码倒计时任务
     *
     * @param activity 绑定电话
     */
    public CodeCountdownTask(UserInfoBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserInfoBindPhoneActivity.setRemainingSeconds(activity, UserInfoBindPhoneActivity.getRemainingSeconds(activity) - 1);
        // Views may only be touched on the UI thread, so the display work is posted there.
        activity.runOnUiThread(new CodeCountdownUiUpdater(this));
    }
}
