package unnamed;

import android.view.View;
import android.widget.Toast;

import com.garrevik.pregnant_doctor.ui.activity.UserInformationActivity;

/**
 * 事件监听设置
 */
class PeriodPickerClickListener implements View.OnClickListener {
	/**
	 * The owning listener supplies the activity whose views and pregnancy data this handler
	 * updates.
	 */
	final UserInformationClickListener listener;
	private final WheelPickerDialog popup;

	PeriodPickerClickListener(UserInformationClickListener clickListener, WheelPickerDialog picker) {
		listener = clickListener;
		popup = picker;
	}

	public void onClick(View v) {
		// The wheel index starts at 0, so index 0 means a 1-day period.
		int value=(popup.getDateWheel().getCurrentItem()
				+ 1);
		// The period must be at least the menstrual days plus 20. With 5 menstrual days, 24 is
		// rejected and 25 is accepted. A rejected value keeps the popup open and the label as it was.
		if(value<UserInformationActivity.getPregData(listener.activity).getMenDays()+20){
			ToastUtils.showToastDuration(listener.activity, "经期间隔太小,请重新选择！", Toast.LENGTH_SHORT);
		}else{
			// An accepted pick sets the label and the min, max and period day to the same value.
			UserInformationActivity.getPeriodDayText(listener.activity).setText(value+"");
			UserInformationActivity.getPregData(listener.activity).setMenPeriodMin(value);
			UserInformationActivity.getPregData(listener.activity).setMenPeriodMax(value);
			UserInformationActivity.getPregData(listener.activity).setPeriodday(value);
			popup.dismiss();
		}
	}
}
