/*
 * Responds to a task checkbox change. It uploads the task, updates its local status, and only then
 * recolours the label: pink when checked, black when not.
 */
package unnamed;

import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.garrevik.pregnant_doctor.model.UserTask;

class TaskCheckListener implements OnCheckedChangeListener {
	final PregForecastFragment fragment;
	private final TextView label;

	TaskCheckListener(PregForecastFragment fragment, TextView label) {
		this.fragment = fragment;
		this.label = label;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox's tag must be the UserTask it stands for; any other tag type throws
		// ClassCastException.
		UserTask task = (UserTask) buttonView.getTag();
		// 更新远程数据
		fragment.uploadTask(task);
		// 更新本地数据
		fragment.updateTaskStatus(task, isChecked);
		// The colour changes after both data calls, so an exception in either one leaves the label
		// colour unchanged.
		if (isChecked) {
			label.setTextColor(Color.parseColor("#ff6d9a"));
		} else
			label.setTextColor(Color.BLACK);

	}
}
