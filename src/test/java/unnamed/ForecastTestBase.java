package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.freshApp;
import static unnamed.AppTestSupport.preparedCycle;
import static unnamed.AppTestSupport.register;
import static unnamed.AppTestSupport.serverUser;
import static unnamed.AppTestSupport.splash;
import static unnamed.AppTestSupport.storeOnboarding;
import static unnamed.AppTestSupport.upload;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;

/** The state onboarding leaves (server user and cycle, prefs, tb_base row), then the forecast page reached from the splash. */
abstract class ForecastTestBase {
	Application app;
	String token;
	MainActivity main;
	PregForecastFragment forecast;

	/** The user's data as the local server keeps it. */
	JSONObject serverData() throws Exception {
		return serverUser(token).data;
	}

	static CalendarDate day(int fromToday) {
		return CalendarDate.addDays(CalendarDate.today(), fromToday);
	}

	/** Registers a device and stores a cycle of 5 bleeding days that began daysAgo, as onboarding does. */
	void onboard(int daysAgo, int length, int min, int max) throws Exception {
		app = freshApp();
		JSONObject user = register("fc", min, max);
		token = user.getString("accesstoken");
		PregData cycle = preparedCycle(day(-daysAgo), 5, length, min, max, 28);
		upload(token, cycle);
		storeOnboarding(app, user, cycle, true);
	}

	/** No request of this test's is left in flight. */
	@After
	public void settle() throws Exception {
		AppTestSupport.settle();
	}

	/** SplashActivity routes to MainActivity, whose first page is the forecast; waits for its phase text and tasks. */
	void openForecast() throws Exception {
		Intent next = shadowOf(splash()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		forecast = (PregForecastFragment) main.pagerAdapter.getItem(0);
		waitFor(() -> forecast.scrollView.getVisibility() == View.VISIBLE && forecast.circleText.length() > 0
				&& forecast.taskLayout.getChildCount() > 0);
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
		AppTestSupport.waitFor(() -> holds(done));
	}

	String text(int id) {
		return ((android.widget.TextView) forecast.getView().findViewById(id)).getText().toString();
	}

	DbModel newest(String table) {
		return DatabaseHolder.getDatabase(app).findDbModelBySQL("select * from " + table + " order by id desc limit 0,1");
	}
}
