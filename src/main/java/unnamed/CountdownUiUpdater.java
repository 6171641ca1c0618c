package unnamed;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoFindPassActivity;

class CountdownUiUpdater implements Runnable {
	
	final CountdownTask task;
    CountdownUiUpdater(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 0 (or below, when the UI thread ran late) stops the timer and re-enables the button.
        // Otherwise the label shows the seconds left, for example "59秒后重发".
        if(UserInfoFindPassActivity.getCountdown(task.activity) <= 0) {
            task.activity.getCodeView.setEnabled(true);
            UserInfoFindPassActivity.stopCountdown(task.activity);
            task.activity.getCodeView.setText("获取验证码");
        }
        else {
            task.activity.getCodeView.setText(UserInfoFindPassActivity.getCountdown(task.activity) + "秒后重发");
        }
    }
}
