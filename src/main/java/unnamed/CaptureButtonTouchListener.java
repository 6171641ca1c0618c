/*
 * Touch listener that swaps the activity's capture image to the pressed drawable on finger down
 * and back to the normal one on finger up.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalnenex.EricSDK.ZalnenexActivity;

public final class CaptureButtonTouchListener implements View.OnTouchListener {
	private ZalnenexActivity activity;

	public CaptureButtonTouchListener(ZalnenexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ZalnenexActivity.getActionImage(activity).setImageResource(
					ResourceIds.captureButtonPressedDrawable);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ZalnenexActivity.getActionImage(activity).setImageResource(
					ResourceIds.captureButtonDrawable);
		}
		// Returning false leaves the event unconsumed, so the view's click listener still fires.
		return false;
	}

}
