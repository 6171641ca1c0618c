/*
 * Switches the record screen between its report list, the LH curve view and the temperature curve
 * view. Both curve tabs set temperatureMode, relabel two of the radio buttons, reset the selection
 * to the normal button and load a reference curve. RecordChartCheckedListener and
 * MyRecordClickListener read temperatureMode later to choose curves and step sizes.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.MyRecordActivity;

public class RecordTabCheckedListener implements
		OnCheckedChangeListener {

	final MyRecordActivity activity;

	public RecordTabCheckedListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		// The report tab shows only the list and hides the curve layout, without touching
		// temperatureMode.
		case R.id.btn_preg_report:
			MyRecordActivity.getReportList(activity).setVisibility(View.VISIBLE);
			MyRecordActivity.getCurveLayout(activity).setVisibility(View.GONE);
			MyRecordActivity.getReportTab1Layout(activity).setBackgroundColor(
					Color.WHITE);
			MyRecordActivity
					.updateReportTab(activity, R.id.btn_preg_report);
			break;
		case R.id.btn_preg_curve:
			MyRecordActivity.getCurveLayout(activity).setVisibility(View.VISIBLE);
			MyRecordActivity.getReportList(activity).setVisibility(View.GONE);
			MyRecordActivity.getReportTab1Layout(activity).setBackgroundColor(
					Color.parseColor("#f7f3ec"));
			// The mode is assigned before the normal radio is checked, so any checked-change
			// listener fired by setChecked sees the new mode. If normal is already checked, no
			// event fires, and the explicit setValues below still loads the right curve.
			activity.temperatureMode = false;

			MyRecordActivity.getNormalRadio(activity).setChecked(true);
			MyRecordActivity.getPregnantRadio(activity).setText("卵巢异常");
			MyRecordActivity.getUnnormalRadio(activity).setText("卵泡未破裂");

			// Loads the reference ratio curve and switches the chart helper to light labels before
			// the LH curve is refreshed.
			MyRecordActivity.getReferenceChart(activity).setValues(
					MyRecordActivity.getReferenceRatio(activity));
			MyRecordActivity.getChartHelper(activity).applyLightLabels();
			MyRecordActivity.refreshLhCurve(activity);
			MyRecordActivity.updateReportTab(activity, R.id.btn_preg_curve);
			break;
		case R.id.btn_temperature_curve:
			MyRecordActivity.getCurveLayout(activity).setVisibility(View.VISIBLE);
			MyRecordActivity.getReportList(activity).setVisibility(View.GONE);
			MyRecordActivity.getReportTab1Layout(activity).setBackgroundColor(
					Color.parseColor("#f7f3ec"));
			MyRecordActivity.getReferenceChart(activity).setValues(
					MyRecordActivity.getPreTempCurve(activity));
			// The flag is set to true before setChecked, for the same reason as in the curve tab.
			activity.temperatureMode = true;
			MyRecordActivity.getNormalRadio(activity).setChecked(true);
			MyRecordActivity.getPregnantRadio(activity).setText("怀孕");
			MyRecordActivity.getUnnormalRadio(activity).setText("黄体不足");
			// The pre-temperature curve is set again after setChecked, so the chart ends on it
			// whatever a checked-change listener applied in between.
			MyRecordActivity.getReferenceChart(activity).setValues(
					MyRecordActivity.getPreTempCurve(activity));
			MyRecordActivity.getChartHelper(activity).setYRange(0.35, 0.4);
			MyRecordActivity.getChartHelper(activity).applyAxisStyle();
			MyRecordActivity.getChartHelper(activity).setDefaultYLabels();
			MyRecordActivity.getChartHelper(activity).setValues(
					MyRecordActivity.getMenstrualCurve(activity));
			MyRecordActivity.updateReportTab(activity, R.id.btn_temperature_curve);
			break;
		}
	}
}
