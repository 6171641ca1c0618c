/*
 * Drives wheel animation one step per message, feeding the scroller's movement into the wheel and
 * re-posting itself until the scroller stops.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garrevik.pregnant_doctor.ui.view.WheelView;

public class WheelScrollHandler extends Handler {

	final WheelView wheelView;

	public WheelScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void handleMessage(Message msg) {
		WheelView.scrollerOf(wheelView).computeScrollOffset();
		int currY = WheelView.scrollerOf(wheelView).getCurrY();
		// Previous Y minus current Y; e.g. last 100, current 80 scrolls the wheel by 20.
		int delta = WheelView.lastScrollYOf(wheelView) - currY;
		WheelView.setLastScrollY(wheelView, currY);
		if (delta != 0) {
			WheelView.scroll(wheelView, delta);
		}

		// Within 1 px of the final Y the scroller is forced finished.
		if (Math.abs(currY - WheelView.scrollerOf(wheelView).getFinalY()) < 1) {
			currY = WheelView.scrollerOf(wheelView).getFinalY();
			WheelView.scrollerOf(wheelView).forceFinished(true);
		}
		if (!WheelView.scrollerOf(wheelView).isFinished()) {
			WheelView.animationHandlerOf(wheelView).sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			WheelView.justifyWheel(wheelView);
		} else {
			wheelView.finishScrolling();
		}
	}

}
