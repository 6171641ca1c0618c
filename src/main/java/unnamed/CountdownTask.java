/*
 * Drives the resend countdown on the find-password screen: each timer tick lowers the activity's
 * countdown by one on the timer thread, then hands display work to CountdownUiUpdater.
 */
package unnamed;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoFindPassActivity;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {

    final UserInfoFindPassActivity activity;
    
    public CountdownTask(UserInfoFindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserInfoFindPassActivity.setCountdown(activity, UserInfoFindPassActivity.getCountdown(activity)-1);
        // The label and button may only be changed on the UI thread, so this thread changes only
        // the counter.
        activity.runOnUiThread(new CountdownUiUpdater(this));
    }
}
