package com.garrevik.pregnant_doctor.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.view.WheelView;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Server;
import unnamed.CalendarDate;
import unnamed.CycleManager;
import unnamed.DatabaseHolder;
import unnamed.DateUtil;
import unnamed.RequestQueueHolder;

/** The local server, a fresh app (no state kept from other tests) and the steps the start screens take. */
abstract class StartupTestBase {
	Context app;

	@Before
	public void freshApp() throws Exception {
		Server.start();
		reset(DatabaseHolder.class, "database");
		reset(CycleManager.class, "instance", "currentData");
		reset(RequestQueueHolder.class, "requestQueue", "imageLoader");
		reset(UmengUpdateAgent.class, "listener");
		app = RuntimeEnvironment.getApplication();
		ShadowToast.reset();
	}

	static void reset(Class<?> type, String... names) throws Exception {
		for (String name : names) {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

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

	/** The server's record of the user with this token. */
	@SuppressWarnings("unchecked")
	static Server.User serverUser(String token) throws Exception {
		Field users = Server.class.getDeclaredField("USERS");
		users.setAccessible(true);
		return ((Map<String, Server.User>) users.get(null)).get(token);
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

	/** SplashActivity, its 3 s, and the intent of the screen it opens. */
	static Intent fromSplash() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the view animations started so far to their end. */
	static void finishAnimations() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Opens a picker of the onboarding form, turns its wheels to these indexes (month first when given) and confirms. */
	static void pick(Activity a, int viewId, int... indexes) {
		a.findViewById(viewId).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		if (indexes.length == 2) {
			((WheelView) picker.findViewById(R.id.wv_month)).setCurrentItem(indexes[0]);
		}
		((WheelView) picker.findViewById(R.id.wv_date)).setCurrentItem(indexes[indexes.length - 1]);
		picker.findViewById(R.id.btn_ok).performClick();
	}

	/** Clicks a view after clearing the toasts shown so far. */
	static void press(Activity a, int viewId) {
		ShadowToast.reset();
		a.findViewById(viewId).performClick();
	}

	/**
	 * The state onboarding leaves: a registered user whose cycle (5 of 28 days, started 10 days ago)
	 * the server holds, the token in the prefs, the tb_userinfo and tb_base rows. Returns the token.
	 */
	String signedUp() throws Exception {
		JSONObject info = call("/pregnant/userinfo", "uniqueid=startup" + System.nanoTime()
				+ "&minperioddays=28&maxperioddays=28&age=28").getJSONObject("info");
		String token = info.getString("accesstoken");
		PregData cycle = new PregData();
		CalendarDate start = CalendarDate.addDays(CalendarDate.today(), -10);
		cycle.setMenDate(start);
		cycle.setMenDatsStr(start.toString());
		cycle.setMenDays(5);
		cycle.setMenPeriodMin(28);
		cycle.setMenPeriodMax(28);
		cycle.setPeriodday(28);
		cycle.setAge(28);
		CycleManager.prepareData(cycle);
		call("/pregnant/pregcast/perioddata?accesstoken=" + token + "&periodid=" + cycle.getTimeStamp() + "&startdate="
				+ DateUtil.toDashDate(cycle.getMenDatsStr()) + "&enddate=" + DateUtil.toDashDate(cycle.getEndDate())
				+ "&mendays=5&perioddays=28&ovuday=" + DateUtil.toDashDate(cycle.getOvuday()), null);
		app.getSharedPreferences("user_data", 0).edit().putString("my_accesstoken", token)
				.putString("my_user_name", info.getString("username")).commit();
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn" + app.getString(R.string.version), false)
				.putBoolean("get_accesstoken_success", true).commit();
		UserInfos infos = new UserInfos();
		infos.setAccesstoken(token);
		infos.setUsername(info.getString("username"));
		infos.setBindphone("0");
		DatabaseHolder.getDatabase(app).save(infos);
		DatabaseHolder.getDatabase(app).save(cycle);
		return token;
	}

	/** signedUp with the photo tip already seen. */
	String signedUpTipSeen() throws Exception {
		String token = signedUp();
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("take_photo", false).commit();
		return token;
	}
}
