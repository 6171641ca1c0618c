package unnamed;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoBindPhoneActivity;

/**
 * 倒计时界面更新器
 */
class CodeCountdownUiUpdater implements Runnable {

    /**
     * 使用当前任务引用
     */
    final CodeCountdownTask task;

    /**
     * 构造
     *
     * @param task 倒计时任务
     */
    CodeCountdownUiUpdater(CodeCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // At 0 (or below, when the UI thread ran late) the button is re-enabled, the timer cancelled
        // and the label restored. Otherwise the label shows the seconds left, e.g. "59秒后重发".
        if (UserInfoBindPhoneActivity.getRemainingSeconds(task.activity) <= 0) {
            task.activity.tvGetVerifyCode.setEnabled(true);
            UserInfoBindPhoneActivity.resetCountdownFor(task.activity);
            task.activity.tvGetVerifyCode.setText("获取验证码");
        } else {
            task.activity.tvGetVerifyCode.setText(UserInfoBindPhoneActivity.getRemainingSeconds(task.activity) + "秒后重发");
        }
    }
}
