/*
 * Back-button handler for the message center that finishes the activity without setting a result
 * of its own.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.MyMessageCenterActivity;

public class MessageCenterBackListener implements View.OnClickListener {
    final MyMessageCenterActivity owner;

    public MessageCenterBackListener(MyMessageCenterActivity myMessageCenterActivity) {
        this.owner = myMessageCenterActivity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
