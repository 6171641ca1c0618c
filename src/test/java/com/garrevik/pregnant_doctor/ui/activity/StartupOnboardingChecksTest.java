package com.garrevik.pregnant_doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.press;
import static unnamed.AppTestSupport.waitFor;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The onboarding form's refusals, each with its toast, and a retry after the server refused. */
@RunWith(RobolectricTestRunner.class)
public class StartupOnboardingChecksTest extends StartupTestBase {

	@Test
	public void eachMissingOrWrongFieldIsRefused() throws Exception {
		UserInformationActivity form = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
		refused(form, "请输入最近一次经期 !");
		// Tomorrow (in this year, as the form has no year): not a period that has begun.
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		pick(form, R.id.iv_date_picker, tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth() - 1);
		refused(form, "请输入经期天数!");
		// The wheel opens at 5 days; a slow drag up by two rows gives 7.
		form.findViewById(R.id.iv_men_day).performClick();
		Dialog days = ShadowDialog.getLatestDialog();
		dragWheel((WheelView) days.findViewById(R.id.wv_date), 2);
		days.findViewById(R.id.btn_ok).performClick();
		assertEquals("7", ((TextView) form.findViewById(R.id.tv_men_day_content)).getText().toString());
		refused(form, "请输入经期间隔!");

		// A cycle under period days + 20 is refused at once and the picker stays open.
		ShadowToast.reset();
		pick(form, R.id.ibtn_date_picker, 23);
		assertEquals("经期间隔太小,请重新选择！", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		pick(form, R.id.ibtn_date_picker, 28);
		refused(form, "请输入年龄!");
		pick(form, R.id.tv_age_content, 27);
		refused(form, "经期时间太久，请选择最近经期！");
		LocalDate today = LocalDate.now();
		pick(form, R.id.iv_date_picker, today.getMonthValue() - 1, today.getDayOfMonth() - 1);

		// "Not sure": both bounds are needed; the cycle is their mean, still checked against the period days.
		notSure(form, "", "26");
		assertEquals("最长或最短天数输入不能为空", ShadowToast.getTextOfLatestToast());
		notSure(form, "20", "20");
		assertEquals("20", ((TextView) form.findViewById(R.id.tv_men_period_day)).getText().toString());
		refused(form, "经期间隔太小,请重新选择！");

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		notSure(form, "30", "26");
		refused(form, "网络有异常，请检查网络");
		shadowOf(connectivity).setActiveNetworkInfo(network);

		// The server refuses a cycle of 100 days or more: the loading dialog closes and the form may be sent again.
		notSure(form, "120", "100");
		press(form, R.id.btn_start_main);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertFalse(form.findViewById(R.id.btn_start_main).isEnabled());
		waitFor(() -> form.findViewById(R.id.btn_start_main).isEnabled());
		assertFalse(loading.isShowing());
		assertNull(shadowOf(form).getNextStartedActivity());
		notSure(form, "30", "26");
		press(form, R.id.btn_start_main);
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	static void refused(UserInformationActivity form, String toast) {
		press(form, R.id.btn_start_main);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/**
	 * Drags the wheel up by whole rows, half a row (textSize px) every 500 ms: too slow for a fling
	 * and ending on a row, so it stops there without the settling scroll.
	 */
	static void dragWheel(WheelView wheel, int rows) {
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		for (int i = 1; i <= rows * 2; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 * i, MotionEvent.ACTION_MOVE, 10, 200 - wheel.textSize * i, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 * (rows * 2 + 1), MotionEvent.ACTION_UP, 10, 200 - wheel.textSize * rows * 2, 0));
	}

	/** The "not sure" dialog: the longest and the shortest cycle. */
	static void notSure(UserInformationActivity form, String max, String min) {
		ShadowToast.reset();
		form.findViewById(R.id.btn_not_sure).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_max_day)).setText(max);
		((EditText) dialog.findViewById(R.id.et_min_day)).setText(min);
		dialog.findViewById(R.id.tv_ok).performClick();
	}
}
