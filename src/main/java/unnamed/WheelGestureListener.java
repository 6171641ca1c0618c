package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.garrevik.pregnant_doctor.ui.view.WheelView;

/**
 * Gesture listener that scrolls and flings the wheel.
 */
public class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WheelView wheelView;

	public WheelGestureListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// The down event is claimed, and a running scroll stopped, only when this check passes;
		// otherwise false is returned.
		if (WheelView.a(wheelView)) {
			WheelView.b(wheelView).forceFinished(true);
			WheelView.c(wheelView);
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		WheelView.d(wheelView);
		// Negated because GestureDetector reports the distance as previous minus current position.
		WheelView.a(wheelView, (int) -distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		WheelView.b(wheelView, WheelView.e(wheelView) * WheelView.f(wheelView)
				+ WheelView.g(wheelView));

		// Cyclic wheels fling between -Integer.MAX_VALUE and Integer.MAX_VALUE. Other wheels stay
		// between 0 and the item count times WheelView.f. The velocity is negated and halved.
		int maxY = wheelView.isCyclic ? Integer.MAX_VALUE : (WheelView.h(wheelView)
				.getCount() * WheelView.f(wheelView));
		int minY = wheelView.isCyclic ? -maxY : 0;
		WheelView.b(wheelView).fling(0, WheelView.i(wheelView), 0,
				(int) -velocityY / 2, 0, 0, minY, maxY);
		WheelView.c(wheelView, 0);
		return true;
	}

}
