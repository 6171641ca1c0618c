/*
 * Click handler that passes a tap to the activity's camera controller through focusOrCapture.
 */
package unnamed;

import android.view.View;

import com.zalnenex.EricSDK.ZalnenexActivity;

public final class StartCaptureListener implements View.OnClickListener {
	private ZalnenexActivity activity;

	public StartCaptureListener(ZalnenexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ZalnenexActivity.getController(activity).focusOrCapture();

	}
}
