/*
 * Touch feedback for PopupDialog's left button: white text on finger down, black on finger up.
 * Returning false lets the button's click listener still run.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class PopupLeftTouchListener implements View.OnTouchListener {
	private PopupDialog dialog;

	PopupLeftTouchListener(PopupDialog d) {
		dialog = d;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.leftButton.setTextColor(Color.WHITE);
		} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
			dialog.leftButton.setTextColor(Color.BLACK);
		}
		return false;
	}
}
