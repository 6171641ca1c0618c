/*
 * One click listener class for two actions, chosen by kind. Kind 1 opens MyRecordActivity with the
 * showTemp extra set to true. Any other kind replaces sharePopup with a new popup built from the
 * fragment's share settings.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.MyRecordActivity;

class RecordActionListener implements View.OnClickListener {
	final CalendarFragment outer;
	private final int kind;

	RecordActionListener(CalendarFragment fragment, int kind) {
		outer = fragment;
		this.kind = kind;
	}

	@Override
	public void onClick(View v) {
		if (kind == 1) {// 体温
			Intent intent = new Intent(outer.getHostContext(),
					MyRecordActivity.class);
			intent.putExtra("showTemp", true);
			outer.launch(intent);
		} else {
			outer.sharePopup = null;
			outer.sharePopup = new SharePopupWindow(outer.getHostContext(),
					null, null, outer.shareService,
					outer.shareTitle, outer.shareText,
					outer.shareUrl);
			// The popup is shown at offset 0,0 with no gravity, on the window of the clicked view.
			outer.sharePopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		}
	}
}
