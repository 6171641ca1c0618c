/*
 * Decides on each touch-down whether the scroll view may take the gesture. Touches inside the
 * first chart child are left to the chart.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ForecastTouchListener implements TouchEventListener {
	final PregForecastFragment fragment;

	ForecastTouchListener(PregForecastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN changes the setting, so it stays in force for the rest of that gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View chart = fragment.chartContainer.getChildAt(0);
			if (!TouchUtil.isTouchInside(chart, event))
				fragment.scrollView.setIntercept(true);
			else
				fragment.scrollView.setIntercept(false);
		}
	}
}
