/*
 * Handles a test-strip reading. It turns the reading into today's detection value, shows it on the
 * progress ring, saves it, and finally switches the chart switcher to child 1 at wrap_content
 * height.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.Toast;

import com.garrevik.pregnant_doc.R;

class TestStripResultListener implements StringCallback {
	final PregForecastFragment fragment;

	TestStripResultListener(PregForecastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		ToastUtils.showToastDuration(fragment.getActivity(), "试纸返回值：" + result, Toast.LENGTH_SHORT);
		// The reading is truncated to an int for getDayValue, so "37.8" becomes 37, while the full
		// double is what gets saved. Text that is not a number throws NumberFormatException.
		int value = (int) Double.parseDouble(result);
		double realResult = Double.parseDouble(result);
		fragment.todayDetect = CycleManager.getDayValue(value,
				fragment.getActivity());
		fragment.roundProgress.setProgress(0);
		// Day values 128 and 133 are special cases. They are shown and saved as 80 and 85, the
		// cycle is refreshed, LH data is cleared, and message 4 is posted 500 ms later to reset
		// the cycle data.
		if (fragment.todayDetect == 128
				|| fragment.todayDetect == 133) {
			fragment.todayDetect = (fragment.todayDetect == 128) ? 80
					: 85;
			fragment.roundProgress.animateProgress(fragment.todayDetect, 10, null, 1000);
			fragment.saveDetect(fragment.todayDetect, realResult);
			CycleManager.getInstance(fragment.getActivity()).refresh();
			CycleManager.getCurrentData().setLhdata("");
			if (fragment.isJoined())
				fragment.loadCourseDetail();
			fragment.handler.sendEmptyMessageDelayed(4, 500);
		} else {// 回归到正常的检测流程
			fragment.roundProgress.animateProgress(fragment.todayDetect, 10, null, 1000);
			fragment.updateEstimate(fragment.todayDetect);
			// 保存数据
			fragment.saveChartData();
			fragment.updateLhValue(realResult);
			fragment.saveLhData();
			// The latest stored value is read before today's value is saved, so the tip shows only
			// when today's value is higher than the previous one.
			int latestDetect = fragment.getLatestDetectValue();
			fragment.saveDetect(fragment.todayDetect, realResult);
			if (fragment.todayDetect > latestDetect)
				fragment.tipText.setText(fragment.getActivity().getResources().getString(
						R.string.preg_tip_ovu_detect));
			fragment.updateChartData();
		}
		// The cast requires the switcher's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.switcher
				.getLayoutParams();
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		fragment.switcher.setLayoutParams(params);
		fragment.switcher.setDisplayedChild(1);
	}

}
