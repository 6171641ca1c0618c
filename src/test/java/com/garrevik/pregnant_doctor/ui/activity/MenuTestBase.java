package com.garrevik.pregnant_doctor.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CalendarDate;
import unnamed.CycleManager;
import unnamed.DatabaseHolder;
import unnamed.DateUtil;
import unnamed.RequestQueueHolder;

/** The state onboarding leaves (server user, a cycle, prefs, tb_userinfo and tb_base rows), then MainActivity and its menu. */
abstract class MenuTestBase {
	Context app;
	MainActivity main;
	String token;
	String name;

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
		for (String n : names) {
			Field f = type.getDeclaredField(n);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Registers a device (a new server user) and returns its info {accesstoken, username}. */
	static JSONObject register() throws Exception {
		return call("/pregnant/userinfo", "uniqueid=menu" + System.nanoTime() + "&minperioddays=28&maxperioddays=28&age=28")
				.getJSONObject("info");
	}

	/** A 28-day cycle from start uploaded for token, as onboarding and the calendar's period start make it. */
	static PregData cycle(String token, CalendarDate start) throws Exception {
		PregData cycle = new PregData();
		cycle.setMenDate(start);
		cycle.setMenDatsStr(start.toString());
		cycle.setMenDays(5);
		cycle.setMenPeriodMin(28);
		cycle.setMenPeriodMax(28);
		cycle.setPeriodday(28);
		cycle.setAge(28);
		Thread.sleep(2);
		CycleManager.prepareData(cycle);
		call("/pregnant/pregcast/perioddata?accesstoken=" + token + "&periodid=" + cycle.getTimeStamp() + "&startdate="
				+ DateUtil.toDashDate(cycle.getMenDatsStr()) + "&enddate=" + DateUtil.toDashDate(cycle.getEndDate())
				+ "&mendays=5&perioddays=28&ovuday=" + DateUtil.toDashDate(cycle.getOvuday()), null);
		return cycle;
	}

	/** Onboarding's state with a cycle that started 10 days ago, then MainActivity. */
	void signUpAndOpenMain() throws Exception {
		server.Server.start();
		reset(DatabaseHolder.class, "database");
		reset(CycleManager.class, "instance", "currentData");
		reset(RequestQueueHolder.class, "requestQueue", "imageLoader");
		UserInfoAcitivity.needRefresh = false;
		app = RuntimeEnvironment.getApplication();
		JSONObject info = register();
		token = info.getString("accesstoken");
		name = info.getString("username");
		app.getSharedPreferences("user_data", 0).edit().putString("my_accesstoken", token)
				.putString("my_user_name", name).commit();
		SharedPreferences.Editor first = app.getSharedPreferences("first_pref", 0).edit();
		first.putBoolean("isFirstIn" + app.getString(R.string.version), false);
		first.putBoolean("get_accesstoken_success", true);
		first.putBoolean("take_photo", false).commit();
		UserInfos infos = new UserInfos();
		infos.setAccesstoken(token);
		infos.setUsername(name);
		infos.setBindphone("0");
		DatabaseHolder.getDatabase(app).save(infos);
		DatabaseHolder.getDatabase(app).save(cycle(token, CalendarDate.addDays(CalendarDate.today(), -10)));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks a view of from (a menu item) and starts the screen it asked for, as the system would. */
	static <T extends Activity> T open(Activity from, int viewId) throws Exception {
		shadowOf(from).clearNextStartedActivities();
		from.findViewById(viewId).performClick();
		idle();
		return next(from);
	}

	/** Starts the screen that was asked for last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = null;
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; intent = i) {
		}
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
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

	static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks a view after clearing the toasts shown so far. */
	static void press(Activity a, int id) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks, waits for the server's log line of the code sent to phone and for the answer, and returns the code. */
	static String smsCode(Activity a, int id, String phone) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		Pattern sms = Pattern.compile("\\[sms\\] " + phone + ": (\\d{6})");
		try {
			a.findViewById(id).performClick();
			waitFor(() -> sms.matcher(log.toString()).find());
			waitFor(() -> !((BaseActivity) a).dialog.isShowing());
		} finally {
			System.setOut(out);
		}
		Matcher m = sms.matcher(log.toString());
		m.find();
		return m.group(1);
	}
}
