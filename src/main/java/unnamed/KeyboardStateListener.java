package unnamed;

import android.view.View;

class KeyboardStateListener implements OnKeyboardStateListener {
	final CalendarFragment outer;

	KeyboardStateListener(CalendarFragment CalendarFragment_this) {
		outer = CalendarFragment_this;
	}

	@Override
	public void onPanelState(int paramInt) {
		// Only -3 and -2 are handled. -3 moves focus onto temperaInput, and -2 hides the input
		// panel and bottomView.
		switch (paramInt) {
		case -3:
			// bottomView loses focusability first so requestFocus lands on temperaInput.
			outer.bottomView.setFocusable(false);
			outer.bottomView.setFocusableInTouchMode(false);
			outer.temperaInput.setFocusable(true);
			outer.temperaInput.setFocusableInTouchMode(true);
			outer.temperaInput.requestFocus();
			break;
		case -2:
			outer.temperaInputLayout.setVisibility(View.GONE);
			outer.bottomView.setVisibility(View.GONE);
			break;
		}
	}
}
