/*
 * Handles a tap in the message center list: the message is marked read, saved and redrawn, and
 * then its type picks the action. "test" and "record" close the center with result code 8738 and
 * extra "message" 0 or 1, "update" forces an update check reported through MessageUpdateListener,
 * and "news" shows the content in a dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.MyMessage;
import com.garrevik.pregnant_doctor.ui.activity.MyMessageCenterActivity;
import com.umeng.update.UmengUpdateAgent;

public class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MyMessageCenterActivity owner;

    public MessageItemClickListener(MyMessageCenterActivity myMessageCenterActivity) {
        this.owner = myMessageCenterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes messages directly, so it must fall within the list.
        MyMessage message = owner.messages.get(position);
        // 标记为已读
        message.setRead("true");
        owner.database.update(message);
        owner.messageAdapter.notifyDataSetChanged();
        if ("test".equals(message.getType())) {
            Intent intent = new Intent();
            intent.putExtra("message", 0);
            owner.setResult(8738, intent);
            owner.finish();
        } else if ("record".equals(message.getType())) {
            Intent intent = new Intent();
            intent.putExtra("message", 1);
            owner.setResult(8738, intent);
            owner.finish();
        } else if ("update".equals(message.getType())) {
            UmengUpdateAgent.setUpdateListener(new MessageUpdateListener(this));
            UmengUpdateAgent.forceUpdate(owner);
        } else if ("news".equals(message.getType())) {
            View alertView = View.inflate(owner.getApplication(),
                    R.layout.my_message_center_item_alert, null);
            TextView messageContent = (TextView) alertView.findViewById(R.id.tvMessageContent);
            messageContent.setText(message.getContent());
            AlertDialog.Builder dialog = new AlertDialog.Builder(owner);
            dialog.setView(alertView);
            dialog.setPositiveButton(R.string.confirm, new MessageAlertConfirmListener(this));
            dialog.show();
        }

    }
}
