/*
 * Records that a period started today. It saves the current cycle data as a type-1 backup, sets
 * today as the fragment's menstrual date, sends a calendar record to the calendar page and closes
 * the warning dialog.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.garrevik.pregnant_doctor.bean.Record;
import com.garrevik.pregnant_doctor.model.PregDataBackup;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;

class BackupClickListener implements OnClickListener {
	final PregForecastFragment fragment;

	BackupClickListener(PregForecastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 记录月经来了
		CalendarDate today = CalendarDate.today();
		// 备份原有周期数据
		PregDataBackup backup = new PregDataBackup(CycleManager
				.getCurrentData());
		backup.setType(1);
		// The backup is stored before setMenstrualDate runs, so it holds the data from before that
		// call.
		DatabaseHolder.getDatabase(fragment.getActivity()).save(backup);
		fragment.setMenstrualDate(today);
		// Requires the host to be MainActivity and pager page 1 to be a CalendarFragment;
		// otherwise the casts throw ClassCastException.
		CalendarFragment calendarFragment = (CalendarFragment) ((MainActivity) fragment.getActivity()).pagerAdapter
				.getItem(1);
		Record record = new Record();
		record.recordName = "姨妈来了";
		record.index = 4;
		calendarFragment.syncRecord(record);
		fragment.warnDialog.dismiss();
	}
}
