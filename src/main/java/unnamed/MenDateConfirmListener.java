/*
 * Confirm handler for the last-period date picker: it reads the month and day wheels, decides the
 * year, shows the date as year.month.day in the label, and stores it on the activity's PregData
 * both as a CalendarDate and as its string before closing the dialog.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.UserInformationActivity;

class MenDateConfirmListener implements View.OnClickListener {
    
    final UserInformationClickListener parent;

	MenDateConfirmListener(UserInformationClickListener parent, WheelPickerDialog datePicker) {
        this.parent = parent;
        this.datePicker = datePicker;
    }
	
	private final WheelPickerDialog datePicker;

	@Override
	public void onClick(View v) {
		// The year is not picked: it is the current one, or the previous one for a month and day
		// still ahead (December, picked in January).
		int yearOption = DateUtil.currentYear();
		// Wheel positions are zero-based while the adapters start at 1, so position 0 means month
		// 1 and day 1.
		int monthOption = datePicker.getMonthWheel().getCurrentItem() + 1;
		int dayOption = datePicker.getDateWheel().getCurrentItem() + 1;
		if (new CalendarDate(yearOption, monthOption, dayOption).compareWith(CalendarDate.today()) > 0)
			yearOption--;
		String yearStr = String.valueOf(yearOption);
		UserInformationActivity.getLastDateText(parent.activity).setText(
				new StringBuilder(yearStr).append(".").append(monthOption).append(".").append(dayOption).toString());
		CalendarDate menDate = new CalendarDate(yearOption, monthOption,
				dayOption);
		UserInformationActivity.getPregData(parent.activity).setMenDate(menDate);
		UserInformationActivity.getPregData(parent.activity).setMenDatsStr(menDate.toString());
		datePicker.dismiss();
	}
}
