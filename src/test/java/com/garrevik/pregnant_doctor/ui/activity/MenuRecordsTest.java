/*
 * Each test builds the signed-up state and MainActivity with signUpAndOpenMain, then writes rows
 * straight into the app's stores with the small builders here: records, cycles and tasks through
 * DatabaseHolder, messages through a FinalDb named "tb_message". It then opens a screen with
 * open(main, id) and checks list adapters, chart values or the result the screen returns. The
 * builders and save need app and token, so they only work after signUpAndOpenMain has run.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.field;
import static unnamed.AppTestSupport.idle;
import static unnamed.AppTestSupport.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.Record;
import com.garrevik.pregnant_doctor.model.MyMessage;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserTask;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import unnamed.CalendarDate;
import unnamed.CycleManager;
import unnamed.DatabaseHolder;
import unnamed.RangeLineChart;

/** My records, my tasks and the message center, each opened from MainActivity's sliding menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuRecordsTest extends MenuTestBase {

	/**
	 * Uses the database of app, which stays null until signUpAndOpenMain has set it.
	 */
	void save(Object row) {
		DatabaseHolder.getDatabase(app).save(row);
	}

	/**
	 * Builds a temperature row ("体温") dated day; values holds one or more readings joined by
	 * commas, as in "36.8,37.0" below.
	 */
	Record temperature(CalendarDate day, String values) {
		Record r = new Record();
		r.index = 1;
		r.recordName = "体温";
		r.createdate = day.toString();
		r.recordaddTxt = values;
		r.timeStamp = System.currentTimeMillis();
		return r;
	}

	/**
	 * Builds the month title that tv_date is compared with, e.g. getYear 2015 and getMonth 3 give
	 * "2015年3月".
	 */
	String header(CalendarDate date) {
		return date.getYear() + "年" + date.getMonth() + "月";
	}

	@Test
	public void recordsListTheCyclesAndTheTemperatureArrowsStepByCycle() throws Exception {
		signUpAndOpenMain();
		CalendarDate today = CalendarDate.today();
		// the period came today: a new cycle; temperatures of the last and of this cycle, an LH reading of the last
		PregData last = DatabaseHolder.getDatabase(app).findAll(PregData.class).get(0);
		// The LH map is a JSON object keyed by a month-day string; 9 days ago lies inside the
		// cycle that began 10 days ago, which the cycle saved next closes.
		last.setLhdata("{\"" + CalendarDate.addDays(today, -9).getMonthDayString() + "\":30.0}");
		DatabaseHolder.getDatabase(app).update(last);
		save(cycle(token, today));
		// Called after the new cycle row is saved, so the refresh can see it before the records
		// screen opens.
		CycleManager.getInstance(app).refresh();
		// One reading in the last cycle and two today, so each cycle has its own curve value.
		save(temperature(CalendarDate.addDays(today, -9), "36.5"));
		save(temperature(today, "36.8,37.0"));

		MyRecordActivity records = open(main, R.id.rlMyRecord);
		ListView report = (ListView) records.findViewById(R.id.lv_report);
		// One report row per cycle: the one from 10 days ago and the one starting today.
		assertEquals(2, report.getAdapter().getCount());
		// Row 0's view is passed back as the convert view for row 1, so this checks that a reused
		// row still shows its normal part.
		View first = report.getAdapter().getView(0, null, report);
		assertEquals(View.VISIBLE, report.getAdapter().getView(1, first, report).findViewById(R.id.normal).getVisibility());
		((RadioButton) records.findViewById(R.id.btn_temperature_curve)).setChecked(true);
		assertTrue(records.temperatureMode);
		// The expected value equals (36.8 + 37.0) / 2 / 100, the same scale as 0.365 for the
		// single 36.5 reading below.
		assertEquals(0.369, MyRecordActivity.getMenstrualCurve(records)[0], 1e-9);

		records.findViewById(R.id.iv_pre).performClick();
		assertEquals(header(CalendarDate.previousMonth(today)), text(records, R.id.tv_date));
		assertEquals(0.365, MyRecordActivity.getMenstrualCurve(records)[1], 1e-9);
		records.findViewById(R.id.iv_after).performClick();
		assertEquals(header(today), text(records, R.id.tv_date));
		assertEquals(0.369, MyRecordActivity.getMenstrualCurve(records)[0], 1e-9);

		// the ovulation curve's arrows step by month: the last cycle's LH reading, none in this one
		((RadioButton) records.findViewById(R.id.btn_preg_curve)).setChecked(true);
		records.findViewById(R.id.iv_pre).performClick();
		assertEquals(header(CalendarDate.previousMonth(today)), text(records, R.id.tv_date));
		assertEquals(1, lhPoints(records));
		records.findViewById(R.id.iv_after).performClick();
		assertEquals(0, lhPoints(records));
	}

	/**
	 * Reads the private "points" list of the chart helper's RangeLineChart by reflection, so the
	 * count is what the ovulation curve plots.
	 */
	static int lhPoints(MyRecordActivity records) throws Exception {
		return ((List<?>) field(MyRecordActivity.getChartHelper(records), RangeLineChart.class, "points")).size();
	}

	/**
	 * Task id and title are both the title; status "1" marks a done task and "0" an open one, as
	 * the test comments below use them.
	 */
	UserTask task(String title, CalendarDate day, String status) {
		UserTask t = new UserTask();
		t.setTaskId(title);
		t.setTitle(title);
		t.setActionDate(day.toString());
		t.setActionTime(System.currentTimeMillis());
		t.setStatus(status);
		return t;
	}

	@Test
	public void tasksShowEachCyclesDoneTasksAndItsShare() throws Exception {
		signUpAndOpenMain();
		CalendarDate today = CalendarDate.today();
		// an earlier cycle, 40 days ago, with one of its two tasks done; one done task in this cycle
		PregData earlier = new PregData();
		earlier.setMenDate(CalendarDate.addDays(today, -40));
		earlier.setMenDatsStr(earlier.getMenDate().toString());
		earlier.setPeriodday(28);
		CycleManager.prepareData(earlier);
		// Sets the earlier cycle's stamp 1000 ms before the current cycle's, so it sorts as the
		// older one.
		earlier.setTimeStamp(CycleManager.getCurrentData().getTimeStamp() - 1000);
		save(earlier);
		// Days -35 and -34 fall in the earlier cycle (which runs from day -40 until the current
		// one began at day -10); the third task is in the current cycle.
		save(task("1.测体温", CalendarDate.addDays(today, -35), "1"));
		save(task("2.喝水", CalendarDate.addDays(today, -34), "0"));
		save(task("1.散步", today, "1"));

		MyTaskActivity tasks = open(main, R.id.rlMyTask);
		ListView timeline = (ListView) tasks.findViewById(R.id.lv_time);
		assertEquals(View.VISIBLE, timeline.getVisibility());
		// head, this cycle's day, the earlier cycle's header and day, the closing header
		assertEquals(5, timeline.getAdapter().getCount());
		View day = timeline.getAdapter().getView(1, null, timeline);
		// Only done tasks are listed, each title followed by a line break, so the open "2.喝水"
		// never shows here.
		assertEquals("1.散步\n", ((TextView) day.findViewById(R.id.tv_right)).getText().toString());
		View earlierHeader = timeline.getAdapter().getView(2, null, timeline);
		// The earlier cycle has one task done out of two, which gives the share 50.
		assertEquals("50", ((TextView) earlierHeader.findViewById(R.id.iv_score)).getText().toString());
	}

	@Test
	public void noTaskDoneOffersTheForecastPage() throws Exception {
		signUpAndOpenMain();
		save(task("1.测体温", CalendarDate.today(), "0"));
		MyTaskActivity tasks = open(main, R.id.rlMyTask);
		// With no task done, do_task hands back to MainActivity instead of listing anything.
		tasks.findViewById(R.id.do_task).performClick();
		waitFor(tasks::isFinishing);
		// MainActivity reads this code with the "task" extra; 0 here, whereas StartupJobsTest
		// shows that 274 with task 1 selects page 2.
		assertEquals(274, shadowOf(tasks).getResultCode());
		assertEquals(0, shadowOf(tasks).getResultIntent().getIntExtra("task", -1));
	}

	/**
	 * Every message starts unread, with the read flag held as the string "false".
	 */
	MyMessage message(String type, String content) {
		MyMessage m = new MyMessage();
		m.setType(type);
		m.setTitle(type);
		m.setContent(content);
		m.setRead("false");
		m.setReceiveDate("2015-03-07");
		return m;
	}

	@Test
	public void messagesNewestFirstTapMarksReadAndLongPressDeletes() throws Exception {
		signUpAndOpenMain();
		// A separate FinalDb store from the DatabaseHolder one; the message center reads its list
		// from here.
		FinalDb store = FinalDb.create(app, "tb_message");
		store.save(message("news", "欢迎使用"));
		store.save(message("record", "今天是排卵期，记得记录"));

		MyMessageCenterActivity center = open(main, R.id.rlMessage);
		ListView list = (ListView) center.findViewById(R.id.lvMessage);
		// Position 0 holds the newer "record" message, even though it was saved second.
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("今天是排卵期，记得记录", ((TextView) newest.findViewById(R.id.tvContent)).getText().toString());
		// ivIsRead is shown only while a message is unread.
		assertEquals(View.VISIBLE, newest.findViewById(R.id.ivIsRead).getVisibility());
		// Tapping a message finishes the center at once with result code 8738 and marks that row
		// read in the store.
		list.performItemClick(newest, 0, 0);
		assertTrue(center.isFinishing());
		assertEquals(8738, shadowOf(center).getResultCode());
		Intent result = shadowOf(center).getResultIntent();
		assertEquals(1, result.getIntExtra("message", -1));
		assertEquals("true", store.findAllByWhere(MyMessage.class, "type=\"record\"").get(0).getRead());
		// Handing the result back to MainActivity switches its pager to page 1.
		shadowOf(main).receiveResult(new Intent(main, MyMessageCenterActivity.class), 8738, result);
		assertEquals(1, main.viewPager.getCurrentItem());

		center = open(main, R.id.rlMessage);
		list = (ListView) center.findViewById(R.id.lvMessage);
		// Position 1 is the older "news" message; the listener returns true, so it consumes the
		// long press.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the deletion run before the list and the store are counted.
		idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, store.findAll(MyMessage.class).size());
	}
}
