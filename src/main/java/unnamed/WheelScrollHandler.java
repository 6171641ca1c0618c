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
		WheelView.b(wheelView).computeScrollOffset();
		int currY = WheelView.b(wheelView).getCurrY();
		// The delta is previous minus current position; a zero step is skipped.
		int delta = WheelView.i(wheelView) - currY;
		WheelView.b(wheelView, currY);
		if (delta != 0) {
			WheelView.a(wheelView, delta);
		}

		// Within one pixel of the end, the scroller is forced finished so this loop stops.
		if (Math.abs(currY - WheelView.b(wheelView).getFinalY()) < 1) {
			currY = WheelView.b(wheelView).getFinalY();
			WheelView.b(wheelView).forceFinished(true);
		}
		// While running, the same message type is re-posted. Once finished, what 0 and other
		// values take different paths.
		if (!WheelView.b(wheelView).isFinished()) {
			WheelView.j(wheelView).sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			WheelView.k(wheelView);
		} else {
			wheelView.finishScrolling();
		}
	}

}
