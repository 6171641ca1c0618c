/*
 * Confirm handler for the period-length picker: the wheel position plus one (position 0 is 1 day
 * on the 1–10 adapter) is shown in the label and stored as PregData's menDays, then the dialog
 * closes.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.UserInformationActivity;

class MenDaysConfirmListener implements View.OnClickListener {
    
    final UserInformationClickListener parent;

    MenDaysConfirmListener(UserInformationClickListener parent,
            WheelPickerDialog datePicker) {
        this.parent = parent;
        this.datePicker = datePicker;
    }

    private final WheelPickerDialog datePicker;

    @Override
    public void onClick(View v) {
        int menDaysOption = datePicker.getDateWheel().getCurrentItem() + 1;
        UserInformationActivity.getMenDayText(parent.activity).setText(
                String.valueOf(menDaysOption));
        UserInformationActivity.getPregData(parent.activity).setMenDays(menDaysOption);
        datePicker.dismiss();
    }
}
