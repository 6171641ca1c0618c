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
		if (WheelView.isScrolling(wheelView)) {
			WheelView.scrollerOf(wheelView).forceFinished(true);
			WheelView.clearMessagesOf(wheelView);
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		WheelView.markScrolling(wheelView);
		// Negated because GestureDetector reports the distance as previous minus current position.
		WheelView.scroll(wheelView, (int) -distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		WheelView.setLastScrollY(wheelView, WheelView.currentItemOf(wheelView) * WheelView.itemHeightOf(wheelView)
				+ WheelView.scrollingOffsetOf(wheelView));

		// Cyclic wheels fling between -Integer.MAX_VALUE and Integer.MAX_VALUE. Other wheels stay
		// between 0 and the item count times the item height. The velocity is negated and halved.
		int maxY = wheelView.isCyclic ? Integer.MAX_VALUE : (WheelView.adapterOf(wheelView)
				.getCount() * WheelView.itemHeightOf(wheelView));
		int minY = wheelView.isCyclic ? -maxY : 0;
		WheelView.scrollerOf(wheelView).fling(0, WheelView.lastScrollYOf(wheelView), 0,
				(int) -velocityY / 2, 0, 0, minY, maxY);
		WheelView.sendNextMessage(wheelView, 0);
		return true;
	}

}
