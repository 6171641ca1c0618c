/*
 * Touch feedback for PopupDialog's right button: white text on finger down, black on finger up.
 * Returning false lets its dismiss click still run.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class PopupRightTouchListener implements View.OnTouchListener {
	private PopupDialog dialog;

	PopupRightTouchListener(PopupDialog d) {
		dialog = d;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.rightButton.setTextColor(Color.WHITE);
		} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
			dialog.rightButton.setTextColor(Color.BLACK);
		}
		return false;
	}

}
