package unnamed;

import android.view.View;

class RemoveViewListener implements View.OnClickListener {
	final CalendarFragment outer;
	private final View view;

	RemoveViewListener(CalendarFragment CalendarFragment_this, View view) {
		outer = CalendarFragment_this;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Passes the captured view, not the clicked one.
		outer.deleteRecordOnServer(view);
	}
}
