package com.garrevik.pregnant_doctor.ui.activity;

import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.freshApp;
import static unnamed.AppTestSupport.idle;
import static unnamed.AppTestSupport.preparedCycle;
import static unnamed.AppTestSupport.start;
import static unnamed.AppTestSupport.storeOnboarding;
import static unnamed.AppTestSupport.upload;
import static unnamed.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppTestSupport;
import unnamed.CalendarDate;

/** The state onboarding leaves (server user, a cycle, prefs, tb_userinfo and tb_base rows), then MainActivity and its menu. */
abstract class MenuTestBase {
	Context app;
	MainActivity main;
	String token;
	String name;

	/** Registers a device (a new server user) and returns its info {accesstoken, username}. */
	static JSONObject register() throws Exception {
		return AppTestSupport.register("menu", 28, 28);
	}

	/** A 28-day cycle from start uploaded for token, as onboarding and the calendar's period start make it. */
	static PregData cycle(String token, CalendarDate start) throws Exception {
		Thread.sleep(2);
		PregData cycle = preparedCycle(start, 5, 28, 28, 28, 28);
		upload(token, cycle);
		return cycle;
	}

	/** Onboarding's state with a cycle that started 10 days ago, then MainActivity. */
	void signUpAndOpenMain() throws Exception {
		app = freshApp();
		UserInfoAcitivity.needRefresh = false;
		JSONObject info = register();
		token = info.getString("accesstoken");
		name = info.getString("username");
		storeOnboarding(app, info, cycle(token, CalendarDate.addDays(CalendarDate.today(), -10)), true);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** No request of this test's is left in flight. */
	@After
	public void settle() throws Exception {
		AppTestSupport.settle();
	}

	/** Clicks a view of from (a menu item) and starts the screen it asked for, as the system would. */
	static <T extends Activity> T open(Activity from, int viewId) throws Exception {
		shadowOf(from).clearNextStartedActivities();
		from.findViewById(viewId).performClick();
		idle();
		return next(from);
	}

	/** Starts the screen that was asked for last. */
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = null;
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; intent = i) {
		}
		return start(intent);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** What the app and the local server write to System.out (their logs) while steps run. */
	static String log(Callable<?> steps) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			steps.call();
		} finally {
			System.setOut(out);
		}
		return log.toString();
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
