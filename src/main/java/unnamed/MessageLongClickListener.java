/*
 * A long press on a message row asks for confirmation before deleting that message. The pressed
 * position is handed to DeleteConfirmListener, which does the deletion.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.MyMessageCenterActivity;

public class MessageLongClickListener implements OnItemLongClickListener {
	
	final MyMessageCenterActivity activity;

	public MessageLongClickListener(MyMessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// The dialog is shown without blocking, so this method returns immediately. The deletion
		// only happens later, if the positive button is pressed.
		new AlertDialog.Builder(activity)
				.setIcon(R.drawable.icon).setTitle("提示")
				.setMessage("您确定要删除这条消息吗？")
				.setNegativeButton(R.string.cancel, new DeleteCancelListener(this))
				.setPositiveButton(R.string.confirm, new DeleteConfirmListener(this, pos))
				.show();
		
		// Returning true consumes the long press, so the list does not also run the item click.
		return true;
	}
}
