/*
 * Main-thread handler for the user-info screen. Message 1 refreshes cycle detection and broadcasts
 * "sw_acount". Message 2 loads courses once CourseAdapter.joined is set, and otherwise sends
 * message 1 after 50 ms.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;

/**
 * 用户信息Handler
 */
public class UserInfoHandler extends Handler {

    /**
     * 用户信息Acitivity
     */
    final UserInfoAcitivity activity;
    public UserInfoHandler(UserInfoAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                CycleManager.getInstance(activity).refreshDetect();
                Intent intent = new Intent("sw_acount");
                activity.sendBroadcast(intent);
                break;
            case 2:
                // When the flag is not set, the refresh-and-broadcast path of message 1 runs
                // instead of loading courses.
                if (CourseAdapter.joined)
                    UserInfoAcitivity.loadCourseFor(activity);
                else
                    UserInfoAcitivity.getHandler(activity).sendEmptyMessageDelayed(1, 50);
                break;
            default:
                break;
        }
    }
}
