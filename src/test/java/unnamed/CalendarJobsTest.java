/*
 * Drives the calendar page of MainActivity under Robolectric. Each test onboards a fresh user
 * whose 28-day cycle began a set number of days ago, then calls openCalendar, then taps days and
 * record items through the base class helpers. It checks the views, the local database rows and,
 * where uploads matter, the local server's copy. onboard must come before openCalendar because the
 * calendar reads the stored cycle when the activity is built. Record types are addressed by index,
 * and the shown rows use that index as their view id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AppTestSupport.call;
import static unnamed.AppTestSupport.field;
import static unnamed.AppTestSupport.idle;
import static unnamed.AppTestSupport.waitFor;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.Record;
import com.garrevik.pregnant_doctor.model.TemperaData;
import com.garrevik.pregnant_doctor.ui.view.CustomRelativeLayout;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The month calendar, day records, their removal, the temperature panel and sharing on the calendar page of MainActivity, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest extends CalendarTestBase {

	/**
	 * The database handed out for the running activity; recordsOn and the other table checks here
	 * read through it.
	 */
	FinalDb db() {
		return DatabaseHolder.getDatabase(activity);
	}

	/**
	 * The quoted createdate match works because stored records use the same text as
	 * CalendarDate.toString, as the seeded record below shows by setting createdate to
	 * today.toString().
	 */
	List<Record> recordsOn(CalendarDate day) {
		return db().findAllByWhere(Record.class, "createdate=\"" + day + "\"");
	}

	/**
	 * Throws NullPointerException when the row is absent, so callers wait for the row before
	 * reading its text.
	 */
	String rowText(int type) {
		return ((TextView) recordRow(type).findViewById(R.id.tv_record)).getText().toString();
	}

	/**
	 * One record of type 2 is saved for today before the activity opens, so the calendar has to
	 * load it from storage rather than from a tap.
	 */
	@Test
	public void monthCalendarAndDayView() throws Exception {
		CalendarDate today = today();
		onboard(CalendarDate.addDays(today, -15));
		Record stored = new Record();
		stored.index = 2;
		stored.recordName = "同房";
		stored.createdate = today.toString();
		stored.timeStamp = System.currentTimeMillis();
		DatabaseHolder.getDatabase(RuntimeEnvironment.getApplication()).save(stored);
		openCalendar();

		TextView title = (TextView) calendar.getView().findViewById(R.id.tv_head_date);
		// Before paging, the header joins year and month with a dot and no padding. After a page
		// turn it shows a dash and a two-digit month, so both formats are asserted as they stand.
		assertEquals(today.getYear() + "." + today.getMonth(), title.getText().toString());
		// today's records are listed and a recorded type leaves the grid
		assertEquals(View.VISIBLE, calendar.rlRecordSign.getVisibility());
		assertEquals("同房", rowText(2));
		assertNull(recordItem(2));
		// With type 2 recorded and taken out of the grid, 8 items are offered.
		assertEquals(8, recordGrid().getAdapter().getCount());
		// cycle day 16 is in the ovulation phase; cycle day 15 carries the ovulation dot
		View todayCell = cell(cellOf(today));
		assertEquals(View.VISIBLE, todayCell.findViewById(R.id.iv_zq_sign).getVisibility());
		int ovuCell = cellOf(CalendarDate.addDays(today, -1));
		// Early in a month, yesterday or the period start lies in the previous month, cellOf gives
		// -1 and the check is skipped.
		if (ovuCell >= 0) {
			assertEquals(View.VISIBLE, cell(ovuCell).findViewById(R.id.circle_point).getVisibility());
		}
		int menCell = cellOf(CalendarDate.addDays(today, -15));
		if (menCell >= 0) {
			// Period days are marked by a BitmapDrawable background on the day text rather than by
			// the phase sign.
			assertTrue(cell(menCell).findViewById(R.id.txt).getBackground() instanceof BitmapDrawable);
		}

		// next month: title and page follow; a future day offers only the note
		calendar.getView().findViewById(R.id.iv_next).performClick();
		idle();
		// The next month is taken from the first of the current month, so the step does not depend
		// on today's day number.
		CalendarDate next = CalendarDate.nextMonth(new CalendarDate(today.getYear(), today.getMonth(), 1));
		assertEquals(String.format("%d-%02d", next.getYear(), next.getMonth()), title.getText().toString());
		// The 15th is inside every month and lies after today, so the record panel hides and the
		// grid offers a single item.
		tapDay(new CalendarDate(next.getYear(), next.getMonth(), 15));
		assertEquals(View.GONE, calendar.rlRecordSign.getVisibility());
		assertEquals(1, recordGrid().getAdapter().getCount());
		assertNotNull(recordItem(8));

		// back to today: its record again
		calendar.getView().findViewById(R.id.iv_pre).performClick();
		idle();
		tapDay(today);
		assertEquals(View.VISIBLE, calendar.rlRecordSign.getVisibility());
		assertEquals("同房", rowText(2));

		// a grey day of the next month turns the page and is the day selected
		int grey = ((java.util.Date) month().getAdapter().getItem(41)).getDate();
		tapCell(41);
		// selectedDate is read reflectively and must name the grey cell's day in the next month.
		assertEquals(new CalendarDate(next.getYear(), next.getMonth(), grey).toString(),
				field(calendar, CalendarFragment.class, "selectedDate").toString());
	}

	/**
	 * Records five types on today, two of them through dialogs, and compares the local rows with
	 * what the server keeps.
	 */
	@Test
	public void recordItems() throws Exception {
		final CalendarDate today = today();
		onboard(CalendarDate.addDays(today, -15));
		openCalendar();

		// Types 2 and 5 record on a single tap; record waits for each row to appear.
		record(2);
		record(5);
		assertNull(recordItem(2));

		// ovulation: inside the ovulation window it moves the cycle's ovulation day (backup first)
		record(0);
		assertEquals(today.toString(), newestCycle().getString("ovuday"));
		// After the ovulation move, tb_base_backup must hold a row.
		assertNotNull(db().findDbModelBySQL("select * from tb_base_backup"));

		// Type 8 opens a note dialog instead of recording at once, so its row appears after OK and
		// the test waits for it.
		tapRecord(8);
		Dialog note = ShadowDialog.getLatestDialog();
		((EditText) note.findViewById(R.id.et_remark)).setText("多喝水 & 早睡");
		note.findViewById(R.id.tv_ok).performClick();
		waitFor(() -> recordRow(8) != null);
		assertEquals("备注:多喝水 & 早睡", rowText(8));

		// Type 6 asks through a checkbox dialog; ticking check_box_no produces the row text
		// asserted below.
		tapRecord(6);
		Dialog ill = ShadowDialog.getLatestDialog();
		((CheckBox) ill.findViewById(R.id.check_box_no)).setChecked(true);
		ill.findViewById(R.id.tv_ok).performClick();
		waitFor(() -> recordRow(6) != null);
		assertEquals("生病了:未服用药物", rowText(6));

		// Five rows, for types 2, 5, 0, 8 and 6.
		assertEquals(5, recordsOn(today).size());
		// the server keeps them for the account (read back as an account switch does)
		JSONArray kept = call("/pregnant/userinfo/getuserdayrecord?accesstoken=" + token, null)
				.getJSONObject("info").getJSONArray("recordlist");
		assertEquals(5, kept.length());
		assertEquals("多喝水 & 早睡", kept.getJSONObject(3).getString("addtype"));
	}

	/**
	 * Type 4 on cycle day 16 starts a new cycle; removing the record must bring back the onboarded
	 * start.
	 */
	@Test
	public void deleteRecordAndUndoPeriodCame() throws Exception {
		CalendarDate today = today();
		CalendarDate menDate = CalendarDate.addDays(today, -15);
		onboard(menDate);
		openCalendar();

		// cycle day 16 is before the pre-period window: the cycle restarts today
		record(4);
		assertEquals(today.toString(), newestCycle().getString("startdate"));

		// removeRecord clicks the row's remove button and waits until the row is gone.
		removeRecord(4);
		assertEquals(menDate.toString(), newestCycle().getString("startdate"));
		// A count of 1 shows that the row added for the new cycle is deleted, not just edited
		// back.
		assertEquals(1, cycleCount());
		assertTrue(recordsOn(today).isEmpty());
		// Once its record is gone, type 4 is offered in the grid again.
		assertNotNull(recordItem(4));
		assertEquals(View.GONE, calendar.rlRecordSign.getVisibility());
	}

	/**
	 * Enters a temperature through the inline panel, then checks that the panel closes on OK, when
	 * the keyboard hides and on back.
	 */
	@Test
	public void temperaturePanelAndKeyboard() throws Exception {
		CalendarDate today = today();
		onboard(CalendarDate.addDays(today, -15));
		openCalendar();
		CustomRelativeLayout root = activity.getCustomLayout();
		// The root's full size is kept so the keyboard can be simulated by halving the height and
		// then restoring it.
		int w = root.getWidth(), h = root.getHeight();

		tapRecord(1);
		assertEquals(View.VISIBLE, calendar.temperaInputLayout.getVisibility());
		root.layout(0, 0, w, h / 2); // keyboard shown
		// Once the height is halved, the input must hold focus.
		assertTrue(calendar.temperaInput.hasFocus());
		calendar.temperaInput.setText("36.5");
		calendar.getView().findViewById(R.id.tv_ok).performClick();
		// OK hides the panel at once, while the row appears after the request completes, hence the
		// wait.
		assertEquals(View.GONE, calendar.temperaInputLayout.getVisibility());
		waitFor(() -> recordRow(1) != null);
		assertEquals("体温:36.5", rowText(1));
		List<TemperaData> readings = db().findAllByWhere(TemperaData.class, "createdate=\"" + today + "\"");
		// The reading is stored in the TemperaData table as the same text that was typed.
		assertEquals("36.5", readings.get(0).getTemperaValue());
		// a lone decimal point is refused like any other bad value
		tapRecord(1);
		// A bare decimal point is submitted; the expected outcome is the toast below and no new
		// reading.
		calendar.temperaInput.setText(".");
		calendar.getView().findViewById(R.id.tv_ok).performClick();
		assertEquals("体温值不合理,请重新输入！", ShadowToast.getTextOfLatestToast());

		// keyboard hidden closes the panel
		tapRecord(1);
		assertEquals(View.VISIBLE, calendar.temperaInputLayout.getVisibility());
		// Shrinking and then restoring the height reads as the keyboard opening and closing; the
		// restore is what shuts the panel.
		root.layout(0, 0, w, h / 2);
		root.layout(0, 0, w, h);
		assertEquals(View.GONE, calendar.temperaInputLayout.getVisibility());

		// so does back
		tapRecord(1);
		// Back is delivered through the activity's onKeyDown, the way the system would send it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, calendar.temperaInputLayout.getVisibility());
	}

	/**
	 * Type 7 opens a share sheet. Picking a share target closes the sheet, shows a toast and
	 * records the type.
	 */
	@Test
	public void sharePregnant() throws Exception {
		onboard(CalendarDate.addDays(today(), -15));
		openCalendar();

		tapRecord(7);
		assertTrue(calendar.sharePopup.isShowing());
		View sheet = calendar.sharePopup.getContentView();
		// Opened from the grid, the sheet offers btn_onlyMark; opened from the row's icon further
		// down, it offers btn_cancel.
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_onlyMark).getVisibility());
		sheet.findViewById(R.id.btn_weixin).performClick();
		// Lets the share callback and its toast run before the checks.
		idle();
		assertFalse(calendar.sharePopup.isShowing());
		assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
		waitFor(() -> recordRow(7) != null);
		// ivButtonEnd is the row's share icon and is visible for this type.
		View share = recordRow(7).findViewById(R.id.ivButtonEnd);
		assertEquals(View.VISIBLE, share.getVisibility());

		// the row's share icon shares again without recording
		share.performClick();
		assertTrue(calendar.sharePopup.isShowing());
		assertEquals(View.VISIBLE, calendar.sharePopup.getContentView().findViewById(R.id.btn_cancel).getVisibility());
	}
}
