/*
 * Handles the temperature submit button for one record. It validates the typed text, appends it to
 * the record, passes the record to syncRecord and closes the input panel. On any refusal it shows
 * a toast and returns, leaving the panel open.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.garrevik.pregnant_doctor.bean.Record;

class TemperatureSubmitListener implements View.OnClickListener {
	final CalendarFragment outer;
	private final Record record;

	TemperatureSubmitListener(CalendarFragment fragment,
			Record record) {
		outer = fragment;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		String temperaStr = outer.temperaInput.getText() + "";
		if (("".equals(temperaStr) || temperaStr.length() == 0)) {
			ToastUtils.showToastDuration(
					outer.getActivity(), "请输入体温！",
					Toast.LENGTH_SHORT);
			return;
		}
		// Text that is not a number counts as 0 and is refused below; values from 35 to 42
		// inclusive are accepted.
		double temperaD;
		try {
			temperaD = Double
					.parseDouble(temperaStr);
		} catch (NumberFormatException e) {
			temperaD = 0;
		}
		if (temperaD < 35 || temperaD > 42) {
			ToastUtils.showToastDuration(
					outer.getActivity(),
					"体温值不合理,请重新输入！", Toast.LENGTH_SHORT);
			return;
		}

		// Readings build up as a comma-separated list. An empty recordaddTxt becomes "36.5", and a
		// second entry of 36.8 gives "36.5,36.8". Only the latest reading goes to curTempera.
		String tem = record.recordaddTxt;
		if ("".equals(tem) && tem.length() == 0) {
			record.recordaddTxt = temperaStr;
		} else {
			record.recordaddTxt = new StringBuilder(
					String.valueOf(tem)).append(",")
					.append(temperaStr).toString();
		}
		record.setCurTempera(temperaStr);
		outer.syncRecord(record);
		outer.temperaInputLayout
				.setVisibility(View.GONE);
		outer.bottomView.setVisibility(View.GONE);
	}
}
