/*
 * Message dispatcher for the splash screen: each of the three message codes starts one destination
 * through a SplashActivity helper, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garrevik.pregnant_doctor.ui.activity.SplashActivity;

/**
 * 闪屏 Handler，根据消息跳转到对应界面
 *
 */
public  class SplashHandler extends Handler {

    /**
     * 引用的上层活动
     */
    final SplashActivity activity;

    /**
     * 构造
     *
     * @param activity 上层活动
     */
    public SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1000:
                SplashActivity.startMain(activity);
                break;

            case 1001:
                SplashActivity.startGuided(activity);
                break;

            case 1002:
                SplashActivity.startUserInformation(activity);
                break;

            default:
                break;
        }

        // The base Handler implementation is still called after dispatch.
        super.handleMessage(msg);
    }
}
