/*
 * Checks the date and cycle rules under the calendar: in-month marks and ovulation dots over
 * several month pages, the period came and period ended records with their undo, removing a day's
 * temperature readings, whole-day counting across a daylight-saving change, and the progress
 * dialog on a failed request. goTo pages the grid until the wanted day is one of its in-month
 * cells and then taps it. Every test follows the base class order: onboard, then openCalendar.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AppTestSupport.field;
import static unnamed.AppTestSupport.idle;
import static unnamed.AppTestSupport.waitFor;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.TemperaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TimeZone;

/** The date and cycle rules the calendar rests on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest extends CalendarTestBase {

	/** Shows the month holding day and taps it. */
	void goTo(CalendarDate day) {
		// The loop ends once cellOf finds the day among the in-month cells of the shown page.
		while (cellOf(day) < 0) {
			// The pager position maps to a month through CalendarUtil.getCalendarOffset. Comparing
			// the day with the first of that month picks the arrow to press.
			int page = calendar.getCalendarPager().getViewPager().getCurrentItem();
			java.util.Calendar shown = CalendarUtil.getCalendarOffset(page);
			// Calendar.MONTH counts from zero, hence the +1.
			boolean before = day.compareTo(new CalendarDate(shown.get(java.util.Calendar.YEAR), shown.get(java.util.Calendar.MONTH) + 1, 1)) < 0;
			calendar.getView().findViewById(before ? R.id.iv_pre : R.id.iv_next).performClick();
			idle();
			// Each click must change the page; an arrow that did nothing would otherwise loop
			// forever.
			assertTrue(calendar.getCalendarPager().getViewPager().getCurrentItem() != page);
		}
		tapDay(day);
	}

	/**
	 * Enters value in the temperature panel of the selected day and waits for the type 1 row.
	 */
	void recordTemperature(String value) throws Exception {
		tapRecord(1);
		calendar.temperaInput.setText(value);
		calendar.getView().findViewById(R.id.tv_ok).performClick();
		waitFor(() -> recordRow(1) != null);
	}

	/**
	 * Counts TemperaData rows whose createdate is that day.
	 */
	int readings(CalendarDate day) {
		return DatabaseHolder.getDatabase(activity).findAllByWhere(TemperaData.class, "createdate=\"" + day + "\"").size();
	}

	/**
	 * The cycle starts ten days before the first of this month, so the shown pages meet cycles
	 * that began in an earlier month.
	 */
	@Test
	public void monthGridsAcrossACycleThatBeganInAnEarlierMonth() throws Exception {
		CalendarDate first = new CalendarDate(today().getYear(), today().getMonth(), 1);
		onboard(CalendarDate.addDays(first, -10));
		openCalendar();
		for (int page = 498; page <= 503; page++) {
			calendar.getCalendarPager().getViewPager().setCurrentItem(page, false);
			idle();
			int dots = 0;
			// The grid has 42 cells, six weeks of seven days.
			for (int pos = 0; pos < 42; pos++) {
				int day = ((java.util.Date) month().getAdapter().getItem(pos)).getDate();
				// Skips neighbouring-month cells with the same rule as cellOf. In row 0, a day
				// above 7 belongs to the previous month; in rows 4 and 5, a day below 15 belongs
				// to the next.
				if (pos / 7 == 0 ? day > 7 : pos / 7 > 3 && day < 15) {
					continue;
				}
				View cell = cell(pos);
				// Every in-month day must carry a phase sign or the period background.
				assertTrue("page " + page + " cell " + pos, cell.findViewById(R.id.iv_zq_sign).getVisibility() == View.VISIBLE
						|| cell.findViewById(R.id.txt).getBackground() instanceof BitmapDrawable);
				dots += cell.findViewById(R.id.circle_point).getVisibility() == View.VISIBLE ? 1 : 0;
			}
			// Each page must hold one or two ovulation dots, since a month of up to 31 days can
			// meet two 28-day cycles.
			assertTrue("page " + page, dots >= 1 && dots <= 2);
		}
	}

	@Test
	public void periodCameLateStartsANewCycleAndUndoDropsIt() throws Exception {
		CalendarDate today = today();
		CalendarDate menDate = CalendarDate.addDays(today, -22);
		onboard(menDate);
		openCalendar();

		// before the current cycle: refused
		goTo(CalendarDate.addDays(menDate, -1));
		tapRecord(4);
		assertEquals("请选择最近一个月日期!", ShadowToast.getTextOfLatestToast());
		assertNull(recordRow(4));

		// cycle day 23 lies in the pre-period window: a new cycle starts today
		goTo(today);
		record(4);
		// Two rows show that a new cycle was inserted, not that the old one was moved.
		assertEquals(2, cycleCount());
		assertEquals(today.toString(), newestCycle().getString("startdate"));
		// a tap on another day leaves the new cycle's start where it is
		goTo(CalendarDate.addDays(today, -1));
		assertEquals(today.toString(), CycleManager.getCurrentData().getMenDate().toString());
		goTo(today);

		// Undo deletes the added row, and the newest row starts on menDate again.
		removeRecord(4);
		assertEquals(1, cycleCount());
		assertEquals(menDate.toString(), newestCycle().getString("startdate"));
	}

	/**
	 * The period started two days ago. Type 3 is refused until a type 4 record exists.
	 */
	@Test
	public void periodEndedNeedsPeriodCameAndUndoRestoresTheDays() throws Exception {
		CalendarDate today = today();
		CalendarDate menDate = CalendarDate.addDays(today, -2);
		onboard(menDate);
		openCalendar();

		tapRecord(3);
		assertEquals("请记录姨妈来了!", ShadowToast.getTextOfLatestToast());
		assertNull(recordRow(3));

		// Type 4 goes on menDate itself. Ending the period today then gives 3 period days:
		// menDate, the next day and today.
		goTo(menDate);
		record(4);
		goTo(today);
		record(3);
		assertEquals(3, newestCycle().getInt("commonday"));

		removeRecord(3);
		// Undo restores the 5 bleeding days given to preparedCycle at onboarding.
		assertEquals(5, newestCycle().getInt("commonday"));
		assertEquals(menDate.toString(), newestCycle().getString("startdate"));

		// the days are counted whole across a spring-forward day too
		TimeZone zone = TimeZone.getDefault();
		// March 2026 in New York includes a 23-hour day. Truncating elapsed milliseconds would
		// give 29, so 30 shows that whole calendar days are counted.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			assertEquals(30, CalendarDate.daysBetween(new CalendarDate(2026, 3, 1), new CalendarDate(2026, 3, 31)));
		} finally {
			// The default zone is restored in finally so that later tests keep their dates.
			TimeZone.setDefault(zone);
		}
	}

	/**
	 * Readings are saved on two days; removing one day's row must leave the other day's reading.
	 */
	@Test
	public void deletingATemperatureRemovesThatDaysReadings() throws Exception {
		CalendarDate today = today();
		onboard(CalendarDate.addDays(today, -15));
		openCalendar();
		recordTemperature("36.5");

		// The 10th of the previous month is a valid day lying before today.
		CalendarDate earlier = CalendarDate.previousMonth(new CalendarDate(today.getYear(), today.getMonth(), 10));
		goTo(earlier);
		recordTemperature("36.8");
		assertEquals(1, readings(earlier));
		removeRecord(1);
		assertEquals(0, readings(earlier));
		assertEquals(1, readings(today));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void progressDialogClosesWhenTheRequestFails() throws Exception {
		onboard(CalendarDate.addDays(today(), -15));
		openCalendar();
		// ENDPOINTS is a static map, so it is read reflectively with a null target.
		Map<String, server.Server.Endpoint> endpoints = (Map<String, server.Server.Endpoint>) field(null, server.Server.class, "ENDPOINTS");
		server.Server.Endpoint record = endpoints.remove("/pregnant/pregcalendar/record");
		try {
			recordItem(2).performClick();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertNull(recordRow(2));
		} finally {
			// The endpoint is put back in finally so the server is complete for later tests.
			endpoints.put("/pregnant/pregcalendar/record", record);
		}
		// Type 2 is still offered because the failed record was never saved.
		assertFalse(recordItem(2) == null);
	}
}
