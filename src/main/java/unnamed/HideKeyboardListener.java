/*
 * Closes temperature entry on the fragment it was built for. The InputMethodManager is supplied by
 * the caller and reused for every click, and the panel is hidden after the keyboard call.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnClickListener {
	final CalendarFragment outer;
	private final InputMethodManager manager;

	HideKeyboardListener(CalendarFragment fragment,
			InputMethodManager imm) {
		outer = fragment;
		manager = imm;
	}

	@Override
	public void onClick(View v) {
		// Toggles the soft keyboard, then hides the temperature panel.
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		outer.temperaInputLayout.setVisibility(View.GONE);
		outer.bottomView.setVisibility(View.GONE);
	}
}
