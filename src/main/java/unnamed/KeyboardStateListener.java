package unnamed;

import android.view.View;

import com.garrevik.pregnant_doctor.ui.view.CustomRelativeLayout;

class KeyboardStateListener implements OnKeyboardStateListener {
	final CalendarFragment outer;

	KeyboardStateListener(CalendarFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onPanelState(int state) {
		// Only the keyboard's show and hide states are handled. Show moves focus onto temperaInput,
		// and hide hides the input panel and bottomView.
		switch (state) {
		case CustomRelativeLayout.KEYBOARD_STATE_SHOW:
			// bottomView loses focusability first so requestFocus lands on temperaInput.
			outer.bottomView.setFocusable(false);
			outer.bottomView.setFocusableInTouchMode(false);
			outer.temperaInput.setFocusable(true);
			outer.temperaInput.setFocusableInTouchMode(true);
			outer.temperaInput.requestFocus();
			break;
		case CustomRelativeLayout.KEYBOARD_STATE_HIDE:
			outer.temperaInputLayout.setVisibility(View.GONE);
			outer.bottomView.setVisibility(View.GONE);
			break;
		}
	}
}
