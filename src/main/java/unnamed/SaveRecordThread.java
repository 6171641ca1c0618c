/*
 * Runs the fragment's uploadRecord for one record. start() puts the work on a new thread, while
 * calling run() directly would block the caller.
 */
package unnamed;

import com.garrevik.pregnant_doctor.bean.Record;

class SaveRecordThread extends Thread {
	final CalendarFragment outer;
	private final Record record;

	SaveRecordThread(CalendarFragment fragment, Record record) {
		outer = fragment;
		this.record = record;
	}

	@Override
	public void run() {
		outer.uploadRecord(record);
	}
}
