/*
 * Sends clicks from several forecast views by view id. The record button opens the warning dialog.
 * Either camera button starts the measurement screen for a result. The pie text or view switches
 * the chart switcher between its two children.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.StartMeasureActivity;

class ForecastClickListener implements OnClickListener {
	final PregForecastFragment fragment;

	ForecastClickListener(PregForecastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_record_men:
			fragment.showWarnDialog();
			break;
		case R.id.iv_camera:// 测量
		case R.id.ib_camera:
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), StartMeasureActivity.class);
			// The request goes through the activity with code 18, so the result comes back to the
			// activity's onActivityResult.
			fragment.getActivity().startActivityForResult(intent, 18);
			break;
		case R.id.tv_pie:
		case R.id.rp_view:
			int index = fragment.switcher.getDisplayedChild();
			ViewGroup.LayoutParams params = fragment.switcher.getLayoutParams();
			// Child 0 is shown at a fixed 280 dp height, and child 1 at wrap_content. Any other
			// index leaves the switcher unchanged.
			if (index == 0) {
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				// The params object is changed in place, and setLayoutParams is called again so
				// the new size is laid out.
				fragment.switcher.setLayoutParams(params);
				fragment.switcher.setDisplayedChild(1);
			} else if (index == 1) {
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = AppUtils.dipToPx(fragment.getActivity(), 280f);
				fragment.switcher.setLayoutParams(params);
				fragment.switcher.setDisplayedChild(0);
			}
			break;
		default:
			break;
		}
	}
}
