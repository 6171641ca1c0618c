package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnClickListener {
	final CalendarFragment outer;
	private final InputMethodManager manager;

	HideKeyboardListener(CalendarFragment CalendarFragment_this,
			InputMethodManager imm) {
		outer = CalendarFragment_this;
		manager = imm;
	}

	@Override
	public void onClick(View v) {
		// Toggles the soft keyboard (hide flag 2 is HIDE_NOT_ALWAYS), then hides the temperature
		// panel.
		manager.toggleSoftInput(0, 2);
		outer.temperaInputLayout.setVisibility(View.GONE);
		outer.bottomView.setVisibility(View.GONE);
	}
}
