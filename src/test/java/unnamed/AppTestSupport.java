package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.activity.SplashActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.Server;

/** What the areas' tests share: the local server over HTTP, a fresh app, the state onboarding leaves, the main looper. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** The local server's answer: a POST of form when given, else a GET. */
	public static JSONObject call(String pathAndQuery, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + Server.PORT + pathAndQuery).openConnection();
		if (form != null) {
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** Sets these static fields of type to null. */
	public static void reset(Class<?> type, String... names) throws Exception {
		for (String name : names) {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** The value of a field, private or not (owner null for a static one). */
	public static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The server's record of the user with this token. */
	public static Server.User serverUser(String token) throws Exception {
		return (Server.User) ((Map<?, ?>) field(null, Server.class, "USERS")).get(token);
	}

	/** Starts the local server and drops the app's statics kept from other tests (database, cycle, request queue). */
	public static Application freshApp() throws Exception {
		Server.start();
		reset(DatabaseHolder.class, "database");
		reset(CycleManager.class, "instance", "currentData");
		reset(RequestQueueHolder.class, "requestQueue", "imageLoader");
		return RuntimeEnvironment.getApplication();
	}

	/** Drops the databases FinalDb keeps open, so that the tables start empty. */
	public static void forgetDatabases() throws Exception {
		((Map<?, ?>) field(null, net.tsz.afinal.FinalDb.class, "INSTANCES")).clear();
	}

	/** Registers a device (a new server user) and returns its info {accesstoken, username}. */
	public static JSONObject register(String device, int min, int max) throws Exception {
		return call("/pregnant/userinfo", "uniqueid=" + device + System.nanoTime() + "&minperioddays=" + min
				+ "&maxperioddays=" + max + "&age=28").getJSONObject("info");
	}

	/** A cycle from start as onboarding and the calendar's period start make it. */
	public static PregData preparedCycle(CalendarDate start, int menDays, int length, int min, int max, int age) {
		PregData cycle = new PregData();
		cycle.setMenDate(start);
		cycle.setMenDatsStr(start.toString());
		cycle.setMenDays(menDays);
		cycle.setMenPeriodMin(min);
		cycle.setMenPeriodMax(max);
		cycle.setPeriodday(length);
		cycle.setAge(age);
		CycleManager.prepareData(cycle);
		return cycle;
	}

	/** Uploads the cycle for token, as onboarding does. */
	public static void upload(String token, PregData cycle) throws Exception {
		call("/pregnant/pregcast/perioddata?accesstoken=" + token + "&periodid=" + cycle.getTimeStamp() + "&startdate="
				+ DateUtil.toDashDate(cycle.getMenDatsStr()) + "&enddate=" + DateUtil.toDashDate(cycle.getEndDate())
				+ "&mendays=" + cycle.getMenDays() + "&perioddays=" + cycle.getPeriodday() + "&ovuday="
				+ DateUtil.toDashDate(cycle.getOvuday()), null);
	}

	/** The prefs and the tb_userinfo and tb_base rows onboarding leaves for this user (info) and cycle. */
	public static void storeOnboarding(Context app, JSONObject info, PregData cycle, boolean tipSeen) throws Exception {
		app.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().putString("my_accesstoken", info.getString("accesstoken"))
				.putString("my_user_name", info.getString("username")).commit();
		SharedPreferences.Editor first = app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit();
		first.putBoolean("isFirstIn" + app.getString(R.string.version), false);
		first.putBoolean("get_accesstoken_success", true);
		if (tipSeen) {
			first.putBoolean("take_photo", false);
		}
		first.commit();
		UserInfos infos = new UserInfos();
		infos.setAccesstoken(info.getString("accesstoken"));
		infos.setUsername(info.getString("username"));
		infos.setBindphone("0");
		DatabaseHolder.getDatabase(app).save(infos);
		DatabaseHolder.getDatabase(app).save(cycle);
	}

	public static void idle() {
		idle(20);
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Idles the main looper while the local server answers. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Idles the main looper until every request the app sent has had its answer, so that none lands in the next test. */
	public static void settle() throws Exception {
		Object queue = field(null, RequestQueueHolder.class, "requestQueue");
		if (queue != null) {
			Set<?> inFlight = (Set<?>) field(queue, RequestQueue.class, "mCurrentRequests");
			waitFor(() -> {
				synchronized (inFlight) {
					return inFlight.isEmpty();
				}
			});
		}
	}

	public static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks a view after clearing the toasts shown so far. */
	public static void press(Activity a, int viewId) {
		ShadowToast.reset();
		a.findViewById(viewId).performClick();
	}

	/** SplashActivity after its 3 s. */
	public static SplashActivity splash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(3000);
		return splash;
	}

	/** Starts the screen an intent asks for, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
