/*
 * Responds to a task checkbox change. It recolours the task's label first (pink when checked,
 * black when not), then uploads the task and updates its local status.
 */
package unnamed;

import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.garrevik.pregnant_doctor.model.UserTask;

class TaskCheckColorListener implements OnCheckedChangeListener {
	final PregForecastFragment fragment;
	private final TextView label;

	TaskCheckColorListener(PregForecastFragment fragment, TextView label) {
		this.fragment = fragment;
		this.label = label;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox's tag must be the UserTask it stands for; any other tag type throws
		// ClassCastException.
		UserTask task = (UserTask) buttonView.getTag();
		if (isChecked) {
			label.setTextColor(Color.parseColor("#ff6d9a"));
		} else
			label.setTextColor(Color.BLACK);
		// uploadTask gets the task before updateTaskStatus applies isChecked to it.
		fragment.uploadTask(task);
		fragment.updateTaskStatus(task, isChecked);
	}
}
