/*
 * Switches the reference curve on the record chart when a curve-type radio button is chosen. Each
 * of the four buttons maps to one curve in temperature mode and a different one otherwise. The
 * curve tab is then updated to the chosen id.
 */
package unnamed;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.MyRecordActivity;

public class RecordChartCheckedListener implements
		OnCheckedChangeListener {

	final MyRecordActivity activity;

	public RecordChartCheckedListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The switch reads the group's current checked id rather than the checkedId argument. An
		// id outside the four cases changes nothing.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.btn_preg_normal:
			// Pairs per button, temperature mode versus the other mode: normal maps to preTemp
			// versus referenceRatio, not to mix versus lowerBound, nant to afterTemp versus
			// ovulation, and lut_unnormal to tempReference versus upperBound.
			if (activity.temperatureMode) {
				MyRecordActivity.getReferenceChart(activity).setValues(
						MyRecordActivity.getPreTempCurve(activity));
			} else {
				MyRecordActivity.getReferenceChart(activity).setValues(
						MyRecordActivity.getReferenceRatio(activity));
			}
			// The tab highlight is updated only after the chart values are set, in every case.
			MyRecordActivity
					.updateCurveTab(activity, group.getCheckedRadioButtonId());
			break;
		case R.id.btn_preg_not:
			if (activity.temperatureMode) {
				MyRecordActivity.getReferenceChart(activity).setValues(
						MyRecordActivity.getMixCurve(activity));
			} else {
				MyRecordActivity.getReferenceChart(activity).setValues(
						MyRecordActivity.getLowerBoundCurve(activity));
			}
			MyRecordActivity
					.updateCurveTab(activity, group.getCheckedRadioButtonId());
			break;
		case R.id.btn_preg_nant:
			if (activity.temperatureMode) {
				MyRecordActivity.getReferenceChart(activity).setValues(
						MyRecordActivity.getAfterTempCurve(activity));
			} else {
				MyRecordActivity.getReferenceChart(activity).setValues(
						MyRecordActivity.getOvulationCurve(activity));
			}
			MyRecordActivity
					.updateCurveTab(activity, group.getCheckedRadioButtonId());
			break;
		case R.id.btn_lut_unnormal:
			if (activity.temperatureMode) {
				MyRecordActivity.getReferenceChart(activity).setValues(
						MyRecordActivity.getTempReferenceCurve(activity));
			} else {
				MyRecordActivity.getReferenceChart(activity).setValues(
						MyRecordActivity.getUpperBoundCurve(activity));
			}
			MyRecordActivity
					.updateCurveTab(activity, group.getCheckedRadioButtonId());
			break;
		}
	}
}
