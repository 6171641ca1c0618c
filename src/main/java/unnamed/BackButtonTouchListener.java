package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalnenex.EricSDK.ZalnenexActivity;

/**
 * Swaps the back button artwork on press and release; returns false so click listeners still run.
 */
public final class BackButtonTouchListener implements View.OnTouchListener {
	private ZalnenexActivity activity;

	public BackButtonTouchListener(ZalnenexActivity act) {
		activity = act;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ZalnenexActivity.getBackButton(activity).setImageResource(ResourceIds.backButtonPressedDrawable);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ZalnenexActivity.getBackButton(activity).setImageResource(ResourceIds.backButtonDrawable);
		}
		return false;
	}

}
