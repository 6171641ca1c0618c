/*
 * Completes the do-task action: message 1 returns result code 274 with "task" set to 0 and
 * finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garrevik.pregnant_doctor.ui.activity.MyTaskActivity;

public class TaskResultHandler extends Handler {
	
	final MyTaskActivity activity;

	/**
	 * Created without a Looper argument, so it is bound to the looper of the thread that
	 * constructs it.
	 */
	public TaskResultHandler(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Intent intent = new Intent();
			intent.putExtra("task", 0);
			activity.setResult(274, intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
