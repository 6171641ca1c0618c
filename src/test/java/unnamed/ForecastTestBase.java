package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;
import com.garrevik.pregnant_doctor.ui.activity.SplashActivity;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

/** The state onboarding leaves (server user and cycle, prefs, tb_base row), then the forecast page reached from the splash. */
abstract class ForecastTestBase {
	Application app;
	String token;
	MainActivity main;
	PregForecastFragment forecast;

	static JSONObject call(String pathAndQuery) throws Exception {
		return new JSONObject(new String(new URL("http://localhost:18080" + pathAndQuery).openStream().readAllBytes(),
				StandardCharsets.UTF_8));
	}

	static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The user's data as the local server keeps it. */
	JSONObject serverData() throws Exception {
		return ((server.Server.User) ((Map<?, ?>) field(null, server.Server.class, "USERS")).get(token)).data;
	}

	static CalendarDate day(int fromToday) {
		return CalendarDate.addDays(CalendarDate.today(), fromToday);
	}

	/** Registers a device and stores a cycle of 5 bleeding days that began daysAgo, as onboarding does. */
	void onboard(int daysAgo, int length, int min, int max) throws Exception {
		server.Server.start();
		for (String[] statics : new String[][] {{"DatabaseHolder", "database"}, {"CycleManager", "instance"},
				{"CycleManager", "currentData"}, {"RequestQueueHolder", "requestQueue"}, {"RequestQueueHolder", "imageLoader"}}) {
			Field f = Class.forName("unnamed." + statics[0]).getDeclaredField(statics[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
		app = RuntimeEnvironment.getApplication();
		JSONObject user = call("/pregnant/userinfo?uniqueid=fc" + System.nanoTime() + "&minperioddays=" + min
				+ "&maxperioddays=" + max + "&age=28").getJSONObject("info");
		token = user.getString("accesstoken");
		UserInfos infos = new UserInfos();
		infos.setAccesstoken(token);
		infos.setUsername(user.getString("username"));
		infos.setBindphone("0");
		DatabaseHolder.getDatabase(app).save(infos);
		PregData cycle = new PregData();
		cycle.setMenDate(day(-daysAgo));
		cycle.setMenDatsStr(day(-daysAgo).toString());
		cycle.setMenDays(5);
		cycle.setMenPeriodMin(min);
		cycle.setMenPeriodMax(max);
		cycle.setPeriodday(length);
		cycle.setAge(28);
		CycleManager.prepareData(cycle);
		call("/pregnant/pregcast/perioddata?accesstoken=" + token + "&periodid=" + cycle.getTimeStamp() + "&startdate="
				+ DateUtil.toDashDate(cycle.getMenDatsStr()) + "&enddate=" + DateUtil.toDashDate(cycle.getEndDate())
				+ "&mendays=5&perioddays=" + length + "&ovuday=" + DateUtil.toDashDate(cycle.getOvuday()));
		app.getSharedPreferences("user_data", 0).edit().putString("my_accesstoken", token)
				.putString("my_user_name", user.getString("username")).commit();
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn" + app.getString(R.string.version), false)
				.putBoolean("get_accesstoken_success", true).putBoolean("take_photo", false).commit();
		DatabaseHolder.getDatabase(app).save(cycle);
	}

	/** SplashActivity routes to MainActivity, whose first page is the forecast; waits for its phase text and tasks. */
	void openForecast() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		forecast = (PregForecastFragment) main.pagerAdapter.getItem(0);
		waitFor(() -> forecast.scrollView.getVisibility() == View.VISIBLE && forecast.circleText.length() > 0
				&& forecast.taskLayout.getChildCount() > 0);
	}

	static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	interface Check {
		boolean ok() throws Exception;
	}

	static boolean holds(Check check) {
		try {
			return check.ok();
		} catch (Exception e) {
			return false;
		}
	}

	/** Idles the main looper while the load thread and the local server answer. */
	static void waitFor(Check done) throws InterruptedException {
		for (int i = 0; i < 300 && !holds(done); i++) {
			idle(20);
			Thread.sleep(10);
		}
		assertTrue(holds(done));
	}

	String text(int id) {
		return ((android.widget.TextView) forecast.getView().findViewById(id)).getText().toString();
	}

	DbModel newest(String table) {
		return DatabaseHolder.getDatabase(app).findDbModelBySQL("select * from " + table + " order by id desc limit 0,1");
	}
}
