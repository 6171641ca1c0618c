/*
 * Handles the back, previous and next buttons on the record screen. The two arrow buttons step by
 * cycle or by month, depending on the activity's temperatureMode flag.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.MyRecordActivity;

public class MyRecordClickListener implements OnClickListener {

	final MyRecordActivity activity;

	public MyRecordClickListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_back:
			activity.finish();
			break;
		case R.id.iv_pre:
			// In temperature mode the arrows move by cycle; otherwise they move by month. Any
			// other view id is ignored.
			if (activity.temperatureMode) {
				MyRecordActivity.showPreviousCycle(activity);
			} else {
				MyRecordActivity.showPreviousMonth(activity);
			}
			break;
		case R.id.iv_after:
			if (activity.temperatureMode) {
				MyRecordActivity.showNextCycle(activity);
			} else {
				MyRecordActivity.showNextMonth(activity);
			}
			break;
		}
	}
}
