package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalnenex.EricSDK.ZalnenexActivity;

/**
 * Swaps the guide image artwork on press and release; returns false so click listeners still run.
 */
public final class SecondImageTouchListener implements View.OnTouchListener {
	private ZalnenexActivity activity;

	public SecondImageTouchListener(ZalnenexActivity act) {
		activity = act;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ZalnenexActivity.getGuideImage(activity).setImageResource(ResourceIds.hear04PressDrawable);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ZalnenexActivity.getGuideImage(activity).setImageResource(ResourceIds.hear04Drawable);
		}
		return false;
	}

}
