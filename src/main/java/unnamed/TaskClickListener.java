/*
 * Handles the task screen's buttons. Back finishes with no result set. Joining a course returns
 * result code 274 with "task" set to 1. Doing the task defers to the handler, which returns "task"
 * set to 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.MyTaskActivity;

public class TaskClickListener implements OnClickListener {

	final MyTaskActivity activity;

	public TaskClickListener(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			activity.finish();
			break;
		case R.id.btn_join_course:
			Intent intent = new Intent();
			intent.putExtra("task", 1);
			activity.setResult(274, intent);
			activity.finish();
			break;
		case R.id.do_task:
			// Posts message 1 after 50 ms. TaskResultHandler then sets the result and finishes the
			// activity.
			MyTaskActivity.getHandler(activity).sendEmptyMessageDelayed(1, 50);
			break;
		default:
			break;
		}
	}
}
