/*
 * Confirm handler for the period range dialog. It reads the longest and shortest cycle lengths
 * from two text fields, stores them as the max and min in PregData, sets the period day to their
 * integer average, shows that average and closes the dialog. If either field is empty, it shows a
 * toast instead.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.garrevik.pregnant_doctor.ui.activity.UserInformationActivity;

class PeriodRangeConfirmListener implements View.OnClickListener {
	final UserInformationClickListener listener;
	private final EditText minDaysInput;
	private final EditText maxDaysInput;
	private final SizedDialog periodDialog;

	PeriodRangeConfirmListener(UserInformationClickListener clickListener,
			EditText maxInput, EditText minInput, SizedDialog dialog) {
		listener = clickListener;
		// The first EditText holds the longest days and the second the shortest.
		maxDaysInput = maxInput;
		minDaysInput = minInput;
		periodDialog = dialog;
	}

	public void onClick(View v) {
		if (!"".equals(this.maxDaysInput.getText().toString())
				&& !"".equals(this.minDaysInput.getText().toString())) {
			// Text that is not an integer makes parseInt throw NumberFormatException.
			int max = Integer.parseInt(this.maxDaysInput.getText().toString());
			int min = Integer.parseInt(this.minDaysInput.getText().toString());
			UserInformationActivity.getPregData(listener.activity).setMenPeriodMin(min);
			UserInformationActivity.getPregData(listener.activity).setMenPeriodMax(max);
			// Integer division rounds down, so 28 and 31 give 29.
			int val = (max + min) / 2;
			UserInformationActivity.getPregData(listener.activity).setPeriodday(val);
			UserInformationActivity.getPeriodDayText(listener.activity).setText(val+"");
			periodDialog.dismiss();
		} else {
			ToastUtils.showToast(this.listener.activity.getApplication(), "最长或最短天数输入不能为空");
		}
	}
}
