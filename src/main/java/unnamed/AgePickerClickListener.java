/*
 * Handles the confirm click of the age wheel picker: it turns the selected wheel item into an age,
 * stores it on the activity, shows it in black in the age label, saves it as the "my_age" string
 * preference, copies it into the PregData and then dismisses the picker.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.UserInformationActivity;

/**
 * 事件监听设置
 * 
 */
class AgePickerClickListener implements View.OnClickListener {
	final UserInformationClickListener listener;
	private final WheelPickerDialog popup;

	AgePickerClickListener(UserInformationClickListener clickListener,
			WheelPickerDialog picker) {
		listener = clickListener;
		popup = picker;

	}

	public void onClick(View v) {
		// Wheel items count from zero, so item 0 gives age 1 and item 24 gives 25.
		int value=(popup.getDateWheel().getCurrentItem()
				+ 1);
	    // Stored first because the PregData age below is read back through getAge.
	    UserInformationActivity.setAge(listener.activity,value);
		UserInformationActivity.getAgeText(listener.activity).setText(value+"");
		UserInformationActivity.getAgeText(listener.activity).setTextColor(Color.BLACK);
		UserInformationActivity.callSaveStringPref(listener.activity, value+"","my_age");
		UserInformationActivity.getPregData(listener.activity).setAge(UserInformationActivity.getAge(listener.activity));
		popup.dismiss();
	}
}
