package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.Record;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;

import org.json.JSONObject;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** The state onboarding leaves (server user and cycle, prefs, tb_base row), then the calendar page of MainActivity. */
abstract class CalendarTestBase {
	MainActivity activity;
	CalendarFragment calendar;
	String token;
	PregData cycle;

	static JSONObject call(String pathAndQuery, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18080" + pathAndQuery).openConnection();
		if (form != null) {
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	static void reset(Class<?> type, String... names) throws Exception {
		for (String name : names) {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Registers a device on the server, uploads a 28-day cycle starting menDate and stores what onboarding stores. */
	void onboard(CalendarDate menDate) throws Exception {
		server.Server.start();
		reset(DatabaseHolder.class, "database");
		Field databases = FinalDb.class.getDeclaredField("INSTANCES");
		databases.setAccessible(true);
		((java.util.Map<?, ?>) databases.get(null)).clear();
		reset(CycleManager.class, "instance", "currentData");
		reset(RequestQueueHolder.class, "requestQueue", "imageLoader");
		Context app = RuntimeEnvironment.getApplication();
		JSONObject user = call("/pregnant/userinfo", "uniqueid=cal" + System.nanoTime()
				+ "&minperioddays=28&maxperioddays=28&age=28");
		token = user.getJSONObject("info").getString("accesstoken");
		cycle = new PregData();
		cycle.setMenDate(menDate);
		cycle.setMenDatsStr(menDate.toString());
		cycle.setMenDays(5);
		cycle.setMenPeriodMin(28);
		cycle.setMenPeriodMax(28);
		cycle.setPeriodday(28);
		cycle.setAge(28);
		CycleManager.prepareData(cycle);
		call("/pregnant/pregcast/perioddata?accesstoken=" + token + "&periodid=" + cycle.getTimeStamp()
				+ "&startdate=" + DateUtil.toDashDate(cycle.getMenDatsStr()) + "&enddate="
				+ DateUtil.toDashDate(cycle.getEndDate()) + "&mendays=5&perioddays=28&ovuday="
				+ DateUtil.toDashDate(cycle.getOvuday()), null);
		app.getSharedPreferences("user_data", 0).edit().putString("my_accesstoken", token)
				.putString("my_user_name", user.getJSONObject("info").getString("username")).commit();
		SharedPreferences.Editor first = app.getSharedPreferences("first_pref", 0).edit();
		first.putBoolean("isFirstIn" + app.getString(R.string.version), false);
		first.putBoolean("get_accesstoken_success", true);
		first.putBoolean("take_photo", false).commit();
		DatabaseHolder.getDatabase(app).save(cycle);
		UserInfos infos = new UserInfos();
		infos.setAccesstoken(token);
		infos.setUsername(user.getJSONObject("info").getString("username"));
		infos.setBindphone("0");
		DatabaseHolder.getDatabase(app).save(infos);
	}

	void openCalendar() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.viewPager.setCurrentItem(1);
		idle();
		calendar = (CalendarFragment) activity.pagerAdapter.getItem(1);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Idles the main looper while the local server answers. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static CalendarDate today() {
		return CalendarDate.today();
	}

	MonthFragment month() {
		MonthViewController pager = calendar.getCalendarPager();
		return (MonthFragment) pager.adapter.getActiveFragment(pager.getViewPager().getCurrentItem());
	}

	/** Position in the shown month's grid of an in-month day, or -1. */
	int cellOf(CalendarDate date) {
		CalendarAdapter days = month().getAdapter();
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < days.getCount(); i++) {
			c.setTime((Date) days.getItem(i));
			boolean inMonth = i / 7 == 0 ? c.get(Calendar.DAY_OF_MONTH) <= 7 : i / 7 <= 3 || c.get(Calendar.DAY_OF_MONTH) >= 15;
			if (inMonth && new CalendarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
					c.get(Calendar.DAY_OF_MONTH)).isSameDay(date)) {
				return i;
			}
		}
		return -1;
	}

	View cell(int pos) {
		GridView grid = (GridView) month().getView().findViewById(R.id.calendarView);
		return month().getAdapter().getView(pos, null, grid);
	}

	/** Taps a day of the shown month, as the day grid does. */
	void tapDay(CalendarDate date) {
		int pos = cellOf(date);
		GridView grid = (GridView) month().getView().findViewById(R.id.calendarView);
		grid.performItemClick(cell(pos), pos, pos);
		idle();
	}

	GridView recordGrid() {
		return (GridView) calendar.getView().findViewById(R.id.gv_record);
	}

	/** The record item of this type offered in the grid (the shown one when laid out), or null. */
	View recordItem(int type) {
		GridView grid = recordGrid();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_record);
			if (((Record) item.getTag()).index == type) {
				View shown = grid.getChildAt(i - grid.getFirstVisiblePosition());
				shown = shown == null ? null : shown.findViewById(R.id.tv_record);
				return shown != null && shown.getTag() == item.getTag() ? shown : item;
			}
		}
		return null;
	}

	void tapRecord(int type) {
		recordItem(type).performClick();
		idle();
	}

	/** The shown row of this record type (its view id is the type). */
	View recordRow(int type) {
		return calendar.llRecordSign.findViewById(type);
	}

	DbModel newestCycle() {
		return DatabaseHolder.getDatabase(activity).findDbModelBySQL("select * from tb_base order by id desc limit 0,1");
	}

	int cycleCount() {
		return DatabaseHolder.getDatabase(activity).findDbModelListBySQL("select * from tb_base").size();
	}
}
