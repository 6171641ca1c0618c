/*
 * Handles taps on record-type labels, which carry their Record in the view tag. The record named
 * 怀孕了 opens a share popup that also receives the fragment and the record. Every other record goes
 * to onRecordClick.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.garrevik.pregnant_doctor.bean.Record;

class RecordClickListener implements View.OnClickListener {
	final CalendarFragment outer;

	RecordClickListener(CalendarFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		Record record = (Record) v.getTag();
		if (!record.recordName.equals("怀孕了")) {

			outer.onRecordClick(record);
		} else {
			outer.sharePopup = null;
			outer.sharePopup = new SharePopupWindow(outer.getHostContext(),
					outer, record, outer.shareService, outer.shareTitle,
					outer.shareText, outer.shareUrl);
			outer.sharePopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		}
	}
}
