package unnamed;

import android.view.MotionEvent;

class TouchInterceptListener implements TouchEventListener {
	final CalendarFragment outer;

	TouchInterceptListener(CalendarFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onTouchEvent(MotionEvent motionEvent) {
		// A touch starting inside the calendar pager turns interception off, elsewhere on, and the
		// setting holds until the next down.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (!TouchUtil.isTouchInside(
					outer.calendarPager.getViewPager(),
					motionEvent))
				outer.scrollView.setIntercept(true);
			else
				outer.scrollView.setIntercept(false);
		}
	}
}
