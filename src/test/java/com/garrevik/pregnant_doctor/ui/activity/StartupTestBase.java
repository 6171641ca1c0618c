package com.garrevik.pregnant_doctor.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.idle;
import static unnamed.AppTestSupport.preparedCycle;
import static unnamed.AppTestSupport.register;
import static unnamed.AppTestSupport.reset;
import static unnamed.AppTestSupport.splash;
import static unnamed.AppTestSupport.storeOnboarding;
import static unnamed.AppTestSupport.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.ui.view.WheelView;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppTestSupport;
import unnamed.CalendarDate;

/** The local server, a fresh app (no state kept from other tests) and the steps the start screens take. */
abstract class StartupTestBase {
	Context app;

	@Before
	public void freshApp() throws Exception {
		app = AppTestSupport.freshApp();
		reset(UmengUpdateAgent.class, "listener");
		ShadowToast.reset();
	}

	/** No request of this test's is left in flight. */
	@After
	public void settle() throws Exception {
		AppTestSupport.settle();
	}

	/** SplashActivity, its 3 s, and the intent of the screen it opens. */
	static Intent fromSplash() {
		Activity splash = splash();
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Runs the view animations started so far to their end. */
	static void finishAnimations() {
		idle(1000);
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

	/**
	 * The state onboarding leaves: a registered user whose cycle (5 of 28 days, started 10 days ago)
	 * the server holds, the token in the prefs, the tb_userinfo and tb_base rows. Returns the token.
	 */
	String signedUp() throws Exception {
		JSONObject info = register("startup", 28, 28);
		String token = info.getString("accesstoken");
		PregData cycle = preparedCycle(CalendarDate.addDays(CalendarDate.today(), -10), 5, 28, 28, 28, 28);
		upload(token, cycle);
		storeOnboarding(app, info, cycle, false);
		return token;
	}

	/** signedUp with the photo tip already seen. */
	String signedUpTipSeen() throws Exception {
		String token = signedUp();
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("take_photo", false).commit();
		return token;
	}
}
