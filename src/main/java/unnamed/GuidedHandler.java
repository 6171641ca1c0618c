/*
 * Handler that animates the View carried in msg.obj: what 1 starts the activity's in-alpha
 * animation and what 2 its out-alpha animation. Other codes are ignored, and a non-View obj makes
 * the cast throw.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.GuidedNewActivity;

public class GuidedHandler extends Handler {
    final GuidedNewActivity owner;

    public GuidedHandler(GuidedNewActivity activity) {
        this.owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ((View) msg.obj).startAnimation(GuidedNewActivity.getInAlphaAnim(owner));
                break;
            case 2:
                ((View) msg.obj).startAnimation(GuidedNewActivity.getOutAlphaAnim(owner));
                break;
        }
    }
}
