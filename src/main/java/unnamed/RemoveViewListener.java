/*
 * Passes the view captured at construction, not the clicked view, to the fragment's
 * deleteRecordOnServer.
 */
package unnamed;

import android.view.View;

class RemoveViewListener implements View.OnClickListener {
	final CalendarFragment outer;
	private final View view;

	RemoveViewListener(CalendarFragment fragment, View view) {
		outer = fragment;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		outer.deleteRecordOnServer(view);
	}
}
