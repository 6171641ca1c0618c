/*
 * Finishes two record operations on the fragment's handler once the work behind them is done.
 * Message 1 adds a saved record to the screen and message 2 removes one. Both first close the
 * fragment's progress dialog, and any other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garrevik.pregnant_doctor.bean.Record;
import com.garrevik.pregnant_doctor.model.TemperaData;

import net.tsz.afinal.FinalDb;

class CalendarHandler extends Handler {
	final CalendarFragment outer;

	CalendarHandler(CalendarFragment fragment) {
		outer = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// what 1: a save finished and obj is the Record. Index 1 records also get a TemperaData
		// row before addRecordView.
		case 1:
			Record record1 = (Record) msg.obj;
			outer.progress.dismissDialog();
			if (record1.index == 1) {

				// 保存体温数据到temperaData表

				TemperaData data = new TemperaData();
				data.setTimeStamp(record1.getTimeStamp());
				data.setTemperaValue(record1.getCurTempera());
				data.setCreateDate(record1.getCreatedate());

				FinalDb db = DatabaseHolder
						.getDatabase(outer
								.getHostContext());
				db.save(data);
			}
			outer.addRecordView(record1);
			break;
		// what 2: obj is the record's row view, and the view's tag holds the Record.
		case 2:
			outer.progress.dismissDialog();
			View view1 = (View) msg.obj;
			Record record = (Record) view1.getTag();
			record.recordaddTxt = "";
			// The record goes back into recordMap only when no entry holds its index, so
			// refreshList runs at most once per removal.
			if (!outer.recordMap.containsKey(record.index)) {
				outer.recordMap.put(record.index, record);
				outer.refreshList();
			}
			outer.deleteRecordFromDb(record);
			if (record.index == 4) {
				outer.restoreFromBackup();
			}
			if (record.index == 3) {
				outer.revertLastEdit();
			}
			if (record.index == 0) {
				outer.deleteLatestPeriod();
			}
			// 体温
			if (record.index == 1) {
				FinalDb db = DatabaseHolder
						.getDatabase(outer
								.getHostContext());
				// Removes every temperature row of the record's day.
				db.deleteByWhere(
						TemperaData.class,
						"createdate=\""
								+ record.createdate
								+ "\"");
			}
			outer.llRecordSign.removeView(view1);

			// Hiding the container once its last row is gone leaves no empty section on screen.
			if (outer.llRecordSign.getChildCount() == 0) {
				outer.rlRecordSign.setVisibility(View.GONE);
			}

			break;
		}
	}
}
