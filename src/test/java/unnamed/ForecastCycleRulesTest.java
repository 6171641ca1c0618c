/*
 * Checks the cycle arithmetic behind the forecast page through CycleManager. It covers the four
 * phases with one chance per day, the ovulation and next-period dates, how a reader value passed
 * to getDayValue moves the stored ovulation day once, and how a cycle that ended before today is
 * replaced when the forecast opens. Each test onboards with a period start and cycle lengths,
 * calls refresh or opens the forecast, then reads the newest tb_base row, the user_data prefs or
 * the server's periods. The user_ovuday pref is what decides whether a reading may still move
 * ovulation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrevik.pregnant_doc.R;

import net.tsz.afinal.db.sqlite.DbModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The cycle rules the forecast page rests on. */
@RunWith(RobolectricTestRunner.class)
public class ForecastCycleRulesTest extends ForecastTestBase {

	@Test
	public void phasesOvulationDayAndNextCycleFollowFromLastPeriod() throws Exception {
		onboard(0, 30, 30, 30); // a 30-day cycle with 5 days of bleeding from today
		CycleManager manager = CycleManager.getInstance(app);
		// refresh recomputes the phases from the stored cycle before they are read.
		manager.refresh();
		List<CyclePhase> phases = manager.getPhases();
		int[][] expected = {{0, 4}, {5, 10}, {11, 20}, {21, 29}}; // first and last day of each phase
		// Phase lengths are summed. The expected spans give 5, 6, 10 and 9 days, which cover the
		// whole 30-day cycle.
		int day = 0;
		for (int i = 0; i < 4; i++) {
			CyclePhase phase = phases.get(i);
			// Phases come in type order 0 to 3, with one probability per day.
			assertEquals(i, phase.getType());
			assertEquals(day(expected[i][0]).toString(), phase.startDate.toString());
			assertEquals(day(expected[i][1]).toString(), phase.endDate.toString());
			assertEquals(expected[i][1] - expected[i][0] + 1, phase.probabilities.length);
			day += phase.getLength();
		}
		assertEquals(30, day);
		// Index 5 of phase 2 is day 11 + 5 = 16, the ovulation day, whose chance is 0.85.
		assertEquals(0.85, phases.get(2).probabilities[5], 0);
		// Ovulation comes 14 days before the next period, 30 − 14 = 16, and the next ovulation
		// falls 30 + 16 = 46 days on.
		assertEquals(day(16).toString(), CycleManager.getOvulationDate().toString());
		assertEquals(day(29).toString(), CycleManager.getCurrentData().getEndDate());
		assertEquals(day(30).toString(), CycleManager.getNextMenstrualDate().toString());
		assertEquals(day(46).toString(), CycleManager.getNextOvulationDate().toString());
	}

	@Test
	public void aHighReadingMovesOvulationOnce() throws Exception {
		onboard(10, 28, 28, 28);
		CycleManager.getInstance(app).refresh();
		assertEquals(5, CycleManager.getDayValue(14, app)); // low: nothing moves
		assertEquals(day(4).toString(), newest("tb_base").getString("ovuday"));
		assertEquals(128, CycleManager.getDayValue(20, app)); // 15..24: ovulation in two days
		DbModel row = newest("tb_base");
		assertEquals(day(2).toString(), row.getString("ovuday"));
		// Moving ovulation to day 2 shifts the cycle with it: the start lands at 2 + 14 − 28 = −12
		// and the end at 2 + 13 = 15.
		assertEquals(day(2 + 14 - 28).toString(), row.getString("startdate"));
		assertEquals(day(2 + 13).toString(), row.getString("enddate"));
		CycleManager.getDayValue(30, app); // once marked, later readings do not move it
		assertEquals(day(2).toString(), newest("tb_base").getString("ovuday"));

		// Clearing user_ovuday allows a move again, showing that this flag blocked the later
		// reading.
		app.getSharedPreferences("user_data", 0).edit().putBoolean("user_ovuday", false).commit();
		assertEquals(128, CycleManager.getDayValue(25, app)); // from 25: ovulation tomorrow
		assertEquals(day(1).toString(), newest("tb_base").getString("ovuday"));
	}

	@Test
	public void aReadingOnceOvulationIsMarkedTakesTheDaysChanceAndIsComparedWithTheLastOne() throws Exception {
		onboard(14, 28, 28, 28); // the ovulation day
		app.getSharedPreferences("user_data", 0).edit().putBoolean("user_ovuday", true).commit();
		com.garrevik.pregnant_doctor.model.DetectData yesterday = new com.garrevik.pregnant_doctor.model.DetectData();
		yesterday.setCreatedate(day(-1).toString());
		// 86400000 ms is one day, so yesterday's detection carries yesterday's time as well as its
		// date.
		yesterday.setCreatetime(System.currentTimeMillis() - 86400000L);
		yesterday.setDetectdata("0.3");
		yesterday.setLhData("12.0");
		yesterday.setDescription("0");
		yesterday.setStatus("1");
		DatabaseHolder.getDatabase(app).save(yesterday);
		openForecast();
		forecast.getView().findViewById(R.id.ib_camera).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult measure = org.robolectric.Shadows.shadowOf(main)
				.getNextStartedActivityForResult();
		MeasureResult result = new MeasureResult();
		result.setScore(10f);
		org.robolectric.Shadows.shadowOf(main).receiveResult(measure.intent, 284399,
				new android.content.Intent().putExtra("wondforesult", result));

		assertEquals(app.getString(R.string.preg_tip_ovu_detect), forecast.tipText.getText().toString());
		// The current period saved in prefs is phase 2.
		assertEquals(2, app.getSharedPreferences("user_data", 0).getInt("user_current_period", -1));
		assertEquals("0.85", newest("tb_day_detect").getString("detectdata"));
		// percentdata holds JSON keyed by month-day string. Today's entry must carry the measured
		// chance with isEstimate 0.
		org.json.JSONObject today = new org.json.JSONObject(newest("tb_base").getString("percentdata"))
				.getJSONObject(CalendarDate.today().getMonthDayString());
		assertEquals(0.85, today.getDouble("Yvalue"), 0);
		assertEquals(0, today.getInt("isEstimate"));
		assertEquals(day(0).toString(), newest("tb_base").getString("ovuday")); // marked already: not moved
	}

	/** A cycle that ended before today is followed by the next ones, saved as a new row and uploaded. */
	void assertPastCycleMovesOn(int start, int length, String phase) throws Exception {
		openForecast();
		assertEquals(phase, text(R.id.tv_line_2));
		DbModel row = newest("tb_base");
		// Two tb_base rows: the onboarded cycle and the one rolled forward.
		assertEquals(2, DatabaseHolder.getDatabase(app).findDbModelListBySQL("select * from tb_base").size());
		assertEquals(day(start).toString(), row.getString("startdate"));
		assertEquals(length, row.getInt("periodday"));
		String startDash = DateUtil.toDashDate(day(start).toString());
		// The upload runs in the background, so the server is polled until a second period with
		// the new dash-formatted start arrives.
		waitFor(() -> {
			org.json.JSONArray periods = serverData().getJSONArray("periods");
			return periods.length() == 2 && startDash.equals(periods.getJSONObject(1).getString("startdate"));
		});
	}

	@Test
	public void aCycleAlreadyPastMovesOnByItsLength() throws Exception {
		onboard(40, 28, 28, 28);
		assertPastCycleMovesOn(-12, 28, "排卵期");
	}

	@Test
	public void aPastCycleMovesOnWhenTheMeanCycleIsLongerOrZero() throws Exception {
		onboard(30, 28, 30, 34); // today falls after the 28 days but before 32 (the mean) have passed
		// The start moves 28 days on to −2, while the new row takes the 32-day length.
		assertPastCycleMovesOn(-2, 32, "月经期");
	}

	@Test
	public void aPastCycleMovesOnWhenNoMeanCycleIsKnown() throws Exception {
		// With both means zero, the new row falls back to 28 days.
		onboard(30, 28, 0, 0);
		assertPastCycleMovesOn(-2, 28, "月经期");
	}
}
