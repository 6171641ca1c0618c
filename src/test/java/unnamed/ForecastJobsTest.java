/*
 * Runs the forecast page from start to finish. Each test onboards through ForecastTestBase, opens
 * the forecast and acts on it. It then checks the views, the local tables and the user data kept
 * by the local server, polling with waitFor because uploads run in the background. serverItem
 * searches one list of that user data by a field value. One test wraps an entry of the server's
 * static ENDPOINTS map to watch requests and puts it back. The measure test goes on into
 * StartMeasureActivity, steps through its fragment back stack and leaves by back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.field;
import static unnamed.AppTestSupport.idle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.PregDataBackup;
import com.garrevik.pregnant_doctor.model.UserTask;
import com.garrevik.pregnant_doctor.ui.activity.StartMeasureActivity;
import com.garrevik.pregnant_doctor.ui.activity.TimerService;
import com.garrevik.pregnant_doctor.ui.view.CompatScrollView;
import com.garrevik.pregnant_doctor.ui.view.RoundProgress;
import com.zalnenex.EricSDK.ZalnenexActivity;

import net.tsz.afinal.db.sqlite.DbModel;

import org.achartengine.model.XYSeries;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Server;

/** The forecast page, a ticked task, a reader score, the period-came warning and the measure flow, each from the splash with the state onboarding leaves. */
@RunWith(RobolectricTestRunner.class)
public class ForecastJobsTest extends ForecastTestBase {

	/** The first object of the user's server list key whose field has this value, or null. */
	JSONObject serverItem(String key, String field, String value) throws Exception {
		// optJSONArray gives null for a missing key, and the loop condition treats that as an
		// empty list.
		JSONArray list = serverData().optJSONArray(key);
		for (int i = 0; list != null && i < list.length(); i++) {
			// optString yields an empty string for a missing field, so the comparison needs no
			// null check.
			if (value.equals(list.getJSONObject(i).optString(field))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void forecastPageShowsPhaseChartsPhaseTextAndTasks() throws Exception {
		onboard(14, 28, 28, 28); // today is day 15 of 28: the ovulation day
		app.getSharedPreferences("user_data", 0).edit().putBoolean("user_isjoin", true).commit(); // joined: asks for the course's day
		Map<String, Server.Endpoint> endpoints = (Map<String, Server.Endpoint>) field(null, Server.class, "ENDPOINTS");
		String path = "/pregnant/pregknowledge/pregcoursedetail";
		// The real handler is kept so the wrapper can delegate to it and be put back afterwards.
		Server.Endpoint course = endpoints.get(path);
		// A CopyOnWriteArrayList, because the wrapped handler may add from the server's thread
		// while the test reads.
		List<String> days = new CopyOnWriteArrayList<>();
		// Notes the whatday parameter of each course request, then forwards it unchanged.
		endpoints.put(path, p -> {
			days.add(p.get("whatday"));
			return course.handle(p);
		});
		openForecast();
		assertEquals("排卵期", text(R.id.tv_line_2));
		assertEquals("距离排卵日还有0天", text(R.id.tv_line_3));
		assertEquals("排卵日：" + CalendarDate.today().getMonthDayString(), text(R.id.tv_day_preg));
		assertEquals("14", text(R.id.tv_day_distance));
		assertEquals(View.VISIBLE, forecast.getView().findViewById(R.id.ib_camera).getVisibility());
		assertEquals("排卵期", text(R.id.tv_circle));
		// The phase card shows the sixth day of the phase, which matches the whatday value
		// requested below.
		assertTrue(text(R.id.tv_content).contains("排卵期第6天"));
		waitFor(() -> !days.isEmpty());
		// The original handler goes back as soon as a request has been seen.
		endpoints.put(path, course);
		assertEquals("[6]", days.toString());
		// Three task rows are shown, matching the three stored tasks with taskperiod 2.
		assertEquals(3, forecast.taskLayout.getChildCount());
		assertEquals(3, DatabaseHolder.getDatabase(app).findAllByWhere(UserTask.class, "taskperiod = 2").size());
		// The chance chart has one point per cycle day. Point 14 is today, cycle day 15, at 0.85.
		XYSeries chance = ((FilledPercentChart) field(forecast, PregForecastFragment.class, "percentChart")).dataset.getSeriesAt(0);
		assertEquals(28, chance.getItemCount());
		assertEquals(0.85, chance.getY(14), 1e-9);
		View chart = forecast.chartContainer.getChildAt(0); // a press on the chart keeps the drag from the scroll view
		int[] at = new int[2];
		chart.getLocationOnScreen(at);
		// One press inside the chart and one 10 pixels below it. The scroll view's intercept flag
		// must be false inside and true outside.
		for (int y : new int[] {at[1] + chart.getHeight() / 2, at[1] + chart.getHeight() + 10}) {
			main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, y, 0));
			assertEquals(y > at[1] + chart.getHeight(), field(forecast.scrollView, CompatScrollView.class, "intercept"));
		}
		// The tb_base timestamp is the period id that keys the uploaded diagrams.
		String periodId = newest("tb_base").getString("timestamp");
		waitFor(() -> serverData().optJSONObject("diagrams") != null && serverData().getJSONObject("diagrams").has(periodId));
		assertEquals(0.85, serverData().getJSONObject("diagrams").getJSONObject(periodId)
				.getJSONObject(CalendarDate.today().getMonthDayString()).getDouble("Yvalue"), 1e-9);
	}

	@Test
	public void tickingATaskSavesAndUploadsIt() throws Exception {
		onboard(14, 28, 28, 28);
		openForecast();
		View row = forecast.taskLayout.getChildAt(0);
		CheckBox box = (CheckBox) row.findViewById(R.id.check_box_task);
		String id = ((UserTask) box.getTag()).getTaskId();
		String date = DateUtil.toDashDate(CalendarDate.today().toString());
		UserTask done = new UserTask(); // the same task, done yesterday
		done.setTaskId(id);
		done.setActionDate(day(-1).toString());
		done.setStatus("1");
		DatabaseHolder.getDatabase(app).save(done);
		// The first click sets status 1 with pink text; the second sets 0 with black text.
		for (String status : new String[] {"1", "0"}) {
			box.performClick();
			assertEquals("1".equals(status) ? Color.parseColor("#ff6d9a") : Color.BLACK,
					((TextView) row.findViewById(R.id.task_content)).getCurrentTextColor());
			assertEquals(status, DatabaseHolder.getDatabase(app).findAllByWhere(UserTask.class, "taskId=\"" + id + "\"")
					.get(0).getStatus());
			waitFor(() -> serverItem("tasks", "taskid", id) != null
					&& status.equals(serverItem("tasks", "taskid", id).getString("status")));
			// The server records today's dash date as the action date.
			assertEquals(date, serverItem("tasks", "taskid", id).getString("actiondate"));
		}
		// Yesterday's done copy of the same task keeps its status through today's clicks.
		assertEquals(1, DatabaseHolder.getDatabase(app).findAllByWhere(UserTask.class,
				"actiondate=\"" + day(-1) + "\" and status=\"1\"").size());
	}

	@Test
	public void highReaderScoreIsSavedSentShownAndMovesOvulation() throws Exception {
		onboard(14, 28, 28, 28);
		openForecast();
		forecast.getView().findViewById(R.id.ib_camera).performClick();
		ShadowActivity.IntentForResult measure = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(StartMeasureActivity.class.getName(), measure.intent.getComponent().getClassName());
		assertEquals(18, measure.requestCode);
		MeasureResult result = new MeasureResult();
		result.setScore(27f); // an LH of 27: ovulation tomorrow
		shadowOf(main).receiveResult(measure.intent, 284399, new Intent().putExtra("wondforesult", result));

		// The ring reaches 80, the stored 0.8 chance as a percent, and the switcher shows its
		// second child.
		waitFor(() -> RoundProgress.readProgress(forecast.roundProgress) == 80);
		assertEquals(1, forecast.switcher.getDisplayedChild());
		DbModel detect = newest("tb_day_detect");
		assertEquals("0.8", detect.getString("detectdata"));
		assertEquals("27.0", detect.getString("lhdata"));
		assertEquals("1", detect.getString("description"));
		DbModel cycle = newest("tb_base");
		// Ovulation tomorrow moves the start to 1 + 14 − 28 = −13.
		assertEquals(day(1).toString(), cycle.getString("ovuday"));
		assertEquals(day(-13).toString(), cycle.getString("startdate"));
		assertTrue(app.getSharedPreferences("user_data", 0).getBoolean("user_ovuday", false));
		String periodId = cycle.getString("timestamp");
		// All three uploads are polled together: the detection, the moved period and today's
		// diagram value.
		waitFor(() -> serverItem("detects", "detectdata", "0.8") != null
				&& serverItem("periods", "startdate", DateUtil.toDashDate(day(-13).toString())) != null
				&& serverData().getJSONObject("diagrams").getJSONObject(periodId)
						.getJSONObject(CalendarDate.today().getMonthDayString()).getDouble("Yvalue") == 0.8);
		assertEquals("27.0", serverItem("detects", "detectdata", "0.8").getString("lhdata"));
		assertEquals(periodId, serverItem("periods", "startdate", DateUtil.toDashDate(day(-13).toString())).getString("periodid"));
	}

	@Test
	public void periodCameWarningStartsTheCycleToday() throws Exception {
		onboard(26, 28, 28, 28); // the next period is due in two days
		openForecast();
		String oldId = newest("tb_base").getString("timestamp");
		Dialog warn = ShadowDialog.getLatestDialog();
		assertSame(forecast.warnDialog, warn);
		assertEquals("下次排卵日：" + day(16).getMonthDayString(), text(R.id.tv_day_preg)); // the card counts 16 days
		assertTrue(warn.isShowing());
		// Confirming the warning backs up the old cycle with type 1 and starts a new cycle today.
		warn.findViewById(R.id.tv_ok).performClick();

		assertFalse(warn.isShowing());
		DbModel backup = newest("tb_base_backup");
		assertEquals(1, backup.getInt("type"));
		assertEquals(day(-26).toString(), backup.getString("startdate"));
		assertEquals(CalendarDate.today().toString(), newest("tb_base").getString("startdate"));
		DbModel old = DatabaseHolder.getDatabase(app).findDbModelBySQL("select * from tb_base where timestamp = " + oldId);
		// The old cycle ran from day −26 to yesterday, 26 days.
		assertEquals(26, old.getInt("periodday"));
		assertEquals(day(-1).toString(), old.getString("enddate"));
		String today = DateUtil.toDashDate(CalendarDate.today().toString());
		// The server must show the new period, the old period shortened to 26 days and a type 4
		// record for today, the same type the calendar tests record when the period comes.
		waitFor(() -> "月经期".equals(text(R.id.tv_line_2)) && serverItem("periods", "startdate", today) != null
				&& "26".equals(serverItem("periods", "periodid", oldId).getString("perioddays"))
				&& serverItem("records", "createdate", today) != null);
		assertEquals("4", serverItem("records", "createdate", today).getString("type"));
		assertEquals(1, DatabaseHolder.getDatabase(app).findAllByWhere(PregDataBackup.class, "type = 1").size());
	}

	@Test
	public void measureFlowStepsTimesShowsTipsOpensReaderAndStepsBack() throws Exception {
		onboard(14, 28, 28, 28);
		openForecast();
		forecast.getView().findViewById(R.id.ib_camera).performClick();
		StartMeasureActivity measure = Robolectric.buildActivity(StartMeasureActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		measure.findViewById(R.id.btn_next).performClick();
		idle(50);
		assertTrue(measure.flowManager.findFragmentById(R.id.fragment_container) instanceof StartCountFragment);
		measure.flowManager.findFragmentById(R.id.fragment_container).getView().findViewById(R.id.start_count).performClick();
		idle(50);
		CountDownFragment countDown = (CountDownFragment) measure.flowManager.findFragmentById(R.id.fragment_container);
		// Once the countdown shows, the back stack holds three entries.
		assertEquals(3, measure.flowManager.getBackStackEntryCount());

		Intent timer = shadowOf(app).getNextStartedService();
		assertEquals(TimerService.class.getName(), timer.getComponent().getClassName());
		// 300000 ms is five minutes of countdown.
		assertEquals(300000L, timer.getLongExtra("millis", 0));
		Robolectric.buildService(TimerService.class, timer).create().startCommand(0, 1);
		// After one simulated second the six digits read 000459, that is 4 minutes 59 seconds
		// left.
		idle(1000);
		StringBuilder shown = new StringBuilder();
		for (int id : new int[] {R.id.tv_time_0, R.id.tv_time_1, R.id.tv_time_2, R.id.tv_time_3, R.id.tv_time_4, R.id.tv_time_5}) {
			shown.append(((TextView) countDown.getView().findViewById(id)).getText());
		}
		assertEquals("000459", shown.toString());

		((SlidingDrawer) countDown.getView().findViewById(R.id.sliding_drawer)).open();
		waitFor(() -> countDown.pagerAdapter != null && countDown.pagerAdapter.getCachedFragment(0) != null
				&& ((TipsDetailFragment) countDown.pagerAdapter.getCachedFragment(0)).getTipsView().length() > 0);
		assertEquals(Color.BLACK, ((android.graphics.drawable.ColorDrawable) measure.getCountDownLayout().getBackground()).getColor());

		countDown.getView().findViewById(R.id.start_measure).performClick();
		Intent reader = shadowOf(measure).getNextStartedActivity();
		assertEquals(ZalnenexActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(1, reader.getIntExtra("zalnenex", 0));
		assertEquals(R.layout.zalnenex_activity, ResourceIds.mainLayout);
		countDown.getView().findViewById(R.id.reset_count).performClick(); // taps while the reader opens do nothing
		countDown.getView().findViewById(R.id.start_measure).performClick();
		Intent again = shadowOf(measure).getNextStartedActivity();
		assertFalse(again != null && ZalnenexActivity.class.getName().equals(again.getComponent().getClassName()));

		// Back pops one entry, 3 to 2, and the background turns white again.
		measure.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(50);
		assertEquals(2, measure.flowManager.getBackStackEntryCount());
		assertEquals(Color.WHITE, ((android.graphics.drawable.ColorDrawable) measure.getCountDownLayout().getBackground()).getColor());
		// btn_back returns to the first fragment, and a further back finishes the activity.
		measure.findViewById(R.id.btn_back).performClick();
		idle(50);
		Fragment first = measure.flowManager.findFragmentById(R.id.fragment_container);
		assertTrue(first instanceof StartMeasureFragment);
		measure.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(measure.isFinishing());
	}
}
