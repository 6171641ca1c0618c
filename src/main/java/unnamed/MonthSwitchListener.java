/*
 * One click listener shared by the previous and next arrows. It tells them apart by view id and
 * moves the calendar pager one month, and it ignores any other id.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doc.R;

class MonthSwitchListener implements View.OnClickListener {
	final CalendarFragment outer;

	MonthSwitchListener(CalendarFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pre:
			outer.calendarPager.previousMonth();
			break;
		case R.id.iv_next:
			outer.calendarPager.nextMonth();
			break;
		}
	}
}
