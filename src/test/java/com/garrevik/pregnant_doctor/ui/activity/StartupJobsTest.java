/*
 * Tests start either from a fresh app or from StartupTestBase's signedUp and signedUpTipSeen
 * states, and reach screens by launching the intent fromSplash returns. They walk the path from
 * splash to guide, onboarding and MainActivity, then the main screen's tabs, results, back key and
 * sliding menu, the use guide, push binding and messages, and the update check. Onboarding and
 * push involve the local Server, so those checks wait for its side effects before asserting.
 * Helpers at the end fake back key presses, swipes and drags, push broadcasts and notification
 * taps, and read the older guide's dots.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.idle;
import static unnamed.AppTestSupport.preparedCycle;
import static unnamed.AppTestSupport.press;
import static unnamed.AppTestSupport.serverUser;
import static unnamed.AppTestSupport.start;
import static unnamed.AppTestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.MyMessage;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.view.VerticalViewPager;
import com.zalnenex.EricSDK.ZalnenexActivity;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import server.Server;
import unnamed.CalendarDate;
import unnamed.CalendarFragment;
import unnamed.CycleManager;
import unnamed.DatabaseHolder;
import unnamed.MeasureResult;

/** The start, the guides, onboarding, the main screen and its menu, the use guide, push and the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest extends StartupTestBase {

	@Test
	public void splashOpensGuideThenOnboardingThenMain() {
		// The splash chooses from two first_pref flags: the first-run flag (its key has the
		// version string appended) leads to the guide, and once it is cleared, the access-token
		// flag decides between onboarding and main.
		assertEquals(GuidedNewActivity.class.getName(), fromSplash().getComponent().getClassName());
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn" + app.getString(R.string.version), false).commit();
		assertEquals(UserInformationActivity.class.getName(), fromSplash().getComponent().getClassName());
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("get_accesstoken_success", true).commit();
		assertEquals(MainActivity.class.getName(), fromSplash().getComponent().getClassName());
	}

	@Test
	public void guidePagesTurnAndStartOpensOnboarding() throws Exception {
		GuidedNewActivity guide = start(fromSplash());
		View next = guide.findViewById(R.id.llNext);
		// Next, then an upward 200 px swipe, then next again: three steps from page 0 to page 3,
		// each allowed to finish its animation.
		guide.findViewById(R.id.ivNext).performClick();
		finishAnimations();
		swipe(guide, -200);
		finishAnimations();
		guide.findViewById(R.id.ivNext).performClick();
		finishAnimations();
		assertEquals(3, guide.currentPage);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.llGuid04).getVisibility());
		assertEquals(View.GONE, guide.findViewById(R.id.llGuid03).getVisibility());
		// The next arrow is hidden on the last page and shows again once the user leaves it.
		assertEquals(View.GONE, next.getVisibility());
		swipe(guide, 200);
		finishAnimations();
		assertEquals(2, guide.currentPage);
		assertEquals(View.VISIBLE, next.getVisibility());
		swipe(guide, 30); // too short: no page turn
		swipe(guide, -200);
		finishAnimations();
		// Start clears the first-run flag, opens onboarding and finishes the guide.
		guide.findViewById(R.id.ivStart).performClick();
		assertFalse(guide.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn" + guide.getString(R.string.version), true));
		assertEquals(UserInformationActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// The older guide: a vertical pager with a dot per page; its last page opens the new guide.
		GuidedActivity old = Robolectric.buildActivity(GuidedActivity.class).setup().get();
		VerticalViewPager pager = old.findViewById(R.id.viewpager);
		// Each upward drag of 0.6 of the height turns one page, and the disabled dot follows it
		// through pages 1 to 3.
		for (int page = 1; page <= 3; page++) {
			drag(pager, -0.6f);
			assertEquals(page, VerticalViewPager.currentItemOf(pager));
			assertEquals(page, selectedDot(old));
		}
		// A downward drag turns back to page 2; the upward one after it returns to the last page,
		// where iv_start_weibo appears.
		drag(pager, 0.6f);
		assertEquals(2, selectedDot(old));
		drag(pager, -0.6f);
		old.findViewById(R.id.iv_start_weibo).performClick();
		assertEquals(GuidedNewActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onboardingRegistersUploadsTheCycleAndOpensMain() throws Exception {
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn" + app.getString(R.string.version), false).commit();
		UserInformationActivity form = start(fromSplash());
		LocalDate today = LocalDate.now();
		// The pickers take only a month and day index, so a date 10 days back that falls in the
		// previous year is replaced by January 1 of this year.
		LocalDate last = today.minusDays(10).getYear() == today.getYear() ? today.minusDays(10) : today.withDayOfYear(1);
		// Indices start at zero, so month 3 and day 7 are passed as 2 and 6.
		pick(form, R.id.iv_date_picker, last.getMonthValue() - 1, last.getDayOfMonth() - 1);
		// Picker indices are one below the values sent: index 4 gives 5 period days, 28 gives a
		// 29-day cycle and 27 gives age 28, as the server checks below show.
		pick(form, R.id.iv_men_day, 4);
		pick(form, R.id.ibtn_date_picker, 28);
		pick(form, R.id.tv_age_content, 27);
		// The chosen date is shown as year.month.day without zero padding.
		assertEquals(last.getYear() + "." + last.getMonthValue() + "." + last.getDayOfMonth(),
				((TextView) form.findViewById(R.id.tv_last_date_content)).getText().toString());
		press(form, R.id.btn_start_main);
		// Registration and upload go through the local server, so the test waits until the next
		// screen has been asked for.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

		assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
		assertTrue(app.getSharedPreferences("first_pref", 0).getBoolean("get_accesstoken_success", false));
		String token = app.getSharedPreferences("user_data", 0).getString("my_accesstoken", "");
		Server.User user = serverUser(token);
		assertEquals("28", user.data.getString("age"));
		assertEquals("29", user.data.getString("maxperiodday"));
		JSONObject period = user.data.getJSONArray("periods").getJSONObject(0);
		assertEquals(last.toString(), period.getString("startdate"));
		assertEquals("5", period.getString("mendays"));
		assertEquals("29", period.getString("perioddays"));
		UserInfos infos = DatabaseHolder.getDatabase(app).findById(1, UserInfos.class);
		assertEquals(token, infos.getAccesstoken());
		assertEquals(user.name, infos.getUsername());
		DbModel cycle = DatabaseHolder.getDatabase(app).findDbModelBySQL("select * from tb_base order by id desc limit 0,1");
		// The local cycle row's timestamp is the server's periodid, which ties the two copies
		// together.
		assertEquals(period.getString("periodid"), cycle.getString("timestamp"));
		assertEquals(29, cycle.getInt("periodday"));
	}

	@Test
	public void mainScreenTabsTipResultsAndBack() throws Exception {
		signedUp();
		MainActivity main = start(fromSplash());
		ViewPager pager = main.findViewById(R.id.vp);
		// The tip dialog shows on the first main open; tapping textView2 closes it and stores
		// take_photo as false so it stays hidden later.
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		tip.findViewById(R.id.textView2).performClick();
		assertFalse(tip.isShowing());
		assertFalse(main.getSharedPreferences("first_pref", 0).getBoolean("take_photo", true));

		main.findViewById(R.id.tv_calendar).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTabs(main, false, true, false);
		pager.setCurrentItem(2);
		assertTabs(main, false, false, true);

		main.findViewById(R.id.iv_photo).performClick();
		// The photo button starts ZalnenexActivity for result with request code 18 and the extra
		// zalnenex = 1.
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ZalnenexActivity.class.getName(), camera.intent.getComponent().getClassName());
		assertEquals(18, camera.requestCode);
		assertEquals(1, camera.intent.getIntExtra("zalnenex", 0));

		// Result codes select pages: 8738 (message) gives 1, 274 with task 1 gives 2, and 284399
		// carrying a MeasureResult gives 0 with the forecast tab selected.
		main.onActivityResult(18, 8738, new Intent().putExtra("message", 1));
		assertEquals(1, pager.getCurrentItem());
		main.onActivityResult(18, 274, new Intent().putExtra("task", 1));
		assertEquals(2, pager.getCurrentItem());
		MeasureResult result = new MeasureResult();
		result.setScore(80);
		main.onActivityResult(18, 284399, new Intent().putExtra("wondforesult", result));
		assertEquals(0, pager.getCurrentItem());
		assertTabs(main, true, false, false);

		ShadowToast.reset();
		main.findViewById(R.id.iv_menu).performClick();
		// With the menu open, the first back only closes it and shows no toast.
		back(main);
		assertFalse(MainActivity.getSlidingMenu(main).isMenuShowing());
		assertNull(ShadowToast.getLatestToast());
		back(main);
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		// After 1300 ms the first press no longer counts, so this back only shows the toast again
		// and the quick back after it exits.
		Thread.sleep(1300);
		back(main);
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void slidingMenuOpensItsScreensAndReloadsOnAccountSwitch() throws Exception {
		signedUpTipSeen();
		MainActivity main = start(fromSplash());
		UserInfos infos = DatabaseHolder.getDatabase(app).findById(1, UserInfos.class);
		assertEquals("Hi,亲爱的" + infos.getUsername(), ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		main.findViewById(R.id.iv_menu).performClick();
		assertTrue(MainActivity.getSlidingMenu(main).isMenuShowing());

		// Each menu item is paired by index with the screen it starts; three items open the user
		// info screen.
		int[] items = { R.id.user_pic, R.id.user_name, R.id.ivGoUserInfo, R.id.rlMyRecord, R.id.rlSetting, R.id.tvUseGuide };
		Class<?>[] screens = { UserInfoAcitivity.class, UserInfoAcitivity.class, UserInfoAcitivity.class, MyRecordActivity.class,
				MySettingActivity.class, UserUseGuideActivity.class };
		for (int i = 0; i < items.length; i++) {
			main.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		main.findViewById(R.id.rlGoMall).performClick();
		assertEquals(MallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.rlMyTask).performClick();
		// My tasks starts for result with request code 18, the code MainActivity's result handling
		// above uses.
		ShadowActivity.IntentForResult task = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MyTaskActivity.class.getName(), task.intent.getComponent().getClassName());
		assertEquals(18, task.requestCode);
		main.findViewById(R.id.rlMessage).performClick();
		assertEquals(MyMessageCenterActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// An account switch stores the other account's newest cycle, then broadcasts "sw_acount".
		PregData other = preparedCycle(CalendarDate.addDays(CalendarDate.today(), -3), 4, 30, 30, 30, 0);
		DatabaseHolder.getDatabase(app).save(other);
		main.sendBroadcast(new Intent("sw_acount"));
		idle();
		// After the broadcast the current cycle is the saved one, and the calendar page is ready
		// again.
		assertEquals(other.getTimeStamp(), CycleManager.getCurrentData().getTimeStamp());
		assertTrue(((CalendarFragment) main.pagerAdapter.getItem(1)).pagerReady);
	}

	@Test
	public void useGuideTabsFollowThePages() throws Exception {
		signedUpTipSeen();
		MainActivity main = start(fromSplash());
		main.findViewById(R.id.tvUseGuide).performClick();
		UserUseGuideActivity guide = start(shadowOf(main).getNextStartedActivity());
		ViewPager pager = guide.findViewById(R.id.vp);
		TextView method = guide.findViewById(R.id.tvUseMethod);
		TextView warm = guide.findViewById(R.id.tvUseWarm);
		assertEquals("使用指南", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
		// The selected tab is drawn in #FF6D9A and the other in black.
		assertEquals(Color.parseColor("#FF6D9A"), method.getCurrentTextColor());
		assertTrue(((TextView) guide.findViewById(R.id.tvMetnod02)).getText().toString().contains("“max”"));

		warm.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.parseColor("#FF6D9A"), warm.getCurrentTextColor());
		assertEquals(Color.BLACK, method.getCurrentTextColor());
		View tip = guide.findViewById(R.id.tvWarm01);
		// Each tap on llWarm01 shows or hides its text.
		guide.findViewById(R.id.llWarm01).performClick();
		assertEquals(View.VISIBLE, tip.getVisibility());
		guide.findViewById(R.id.llWarm01).performClick();
		assertEquals(View.GONE, tip.getVisibility());
		guide.findViewById(R.id.llWarm03).performClick();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.tvWarm03).getVisibility());

		// Paging by code also moves the highlight, so the tab colors follow the pager and not only
		// taps.
		pager.setCurrentItem(0);
		assertEquals(Color.parseColor("#FF6D9A"), method.getCurrentTextColor());
		guide.findViewById(R.id.btnBack).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void pushBindsAndAMessageBecomesANotificationThatOpensItsPage() throws Exception {
		String token = signedUpTipSeen();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, fromSplash()).setup();
		MainActivity main = controller.get();
		Server.User user = serverUser(token);
		// Binding reaches the server from a background request, so the test waits for the push
		// entry; its channel id is digits only, and bind_flag reads "ok".
		waitFor(() -> user.data.has("push"));
		assertTrue(user.data.getJSONObject("push").getString("channelid").matches("\\d+"));
		assertEquals("ok", PreferenceManager.getDefaultSharedPreferences(app).getString("bind_flag", null));
		// A failed bind (no ids) registers nothing.
		user.data.remove("push");
		app.sendBroadcast(new Intent(PushConstants.ACTION_RECEIVE).setPackage(app.getPackageName())
				.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND).putExtra(PushConstants.EXTRA_ERROR_CODE, 30607));
		idle();
		// Gives any request started by the failed bind time to reach the server before the absence
		// is checked.
		Thread.sleep(1000);
		assertFalse(user.data.has("push"));

		Intent news = push("news", "新消息");
		// A "news" notification opens the message center and leaves the pager on page 0; a
		// "record" one opens no screen here but moves to page 1.
		assertEquals(MyMessageCenterActivity.class.getName(), tap(controller, news).getComponent().getClassName());
		assertEquals(0, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
		tap(controller, push("record", "记录提醒"));
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
		List<MyMessage> messages = FinalDb.create(app, "tb_message").findAll(MyMessage.class);
		assertEquals(2, messages.size());
		// Both pushed messages are stored unread, in the order they came.
		assertEquals("news", messages.get(0).getType());
		assertEquals("false", messages.get(0).getRead());

		// Warnings off, or a type the app does not know: nothing is shown or kept.
		app.getSharedPreferences("user_data", 0).edit().putBoolean("is_warn", false).commit();
		// With warnings off no notification is shown and no message is stored; the same holds for
		// an unknown type.
		assertNull(push("news", "不提醒"));
		app.getSharedPreferences("user_data", 0).edit().putBoolean("is_warn", true).commit();
		assertNull(push("other", "未知"));
		assertEquals(2, FinalDb.create(app, "tb_message").findAll(MyMessage.class).size());
	}

	@Test
	public void updateActionChecksForAnUpdate() throws Exception {
		signedUpTipSeen();
		Intent tap = push("update", "新版本");
		// Launched from the update notification, the activity checks at once and toasts; resuming
		// again shows no second toast, so the check runs once per intent.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
		idle();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		controller.pause().resume();
		idle();
		assertNull(ShadowToast.getLatestToast());
	}

	/** Delivers a push message; returns the intent of the notification it shows (null if none). */
	Intent push(String type, String title) throws Exception {
		// Clearing first makes notification id 1 belong to this push alone, so a stale one cannot
		// make a refused push look shown.
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
		app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING,
						new JSONObject().put("type", type).put("title", title).put("content", "内容").toString()));
		idle();
		Notification notification = shadowOf(manager).getNotification(1);
		if (notification == null) {
			return null;
		}
		assertEquals(title, notification.tickerText.toString());
		// The saved intent inside the content PendingIntent is what a tap would deliver.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	/** Taps a notification while MainActivity runs; returns the screen it then opened, if any. */
	static Intent tap(ActivityController<MainActivity> controller, Intent notification) {
		// Pause, new intent, resume is the order in which a running activity receives a
		// notification tap.
		controller.pause().newIntent(notification).resume();
		idle();
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	static void assertTabs(MainActivity main, boolean forecast, boolean calendar, boolean knowledge) {
		assertEquals(forecast, main.findViewById(R.id.tv_ovulate_forecast).isSelected());
		assertEquals(calendar, main.findViewById(R.id.tv_calendar).isSelected());
		assertEquals(knowledge, main.findViewById(R.id.tv_pregnant_info).isSelected());
	}

	static void back(Activity a) {
		// A back press needs both down and up events.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A vertical swipe of dy px on the guide's screen (negative = up). */
	static void swipe(Activity a, int dy) {
		// Both events share one down time and x 100; only y moves, from 400 to 400 + dy.
		long t = SystemClock.uptimeMillis();
		a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		a.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
	}

	/** A drag over the pager by this part of its height (negative = up). */
	static void drag(View pager, float part) {
		// Starting at 80% of the height for upward drags and at 20% for downward ones keeps a 0.6
		// drag inside the view: with height 1000 and part -0.6 it goes from 800 to 200, with moves
		// at 650, 500, 350 and 200.
		float from = pager.getHeight() * (part < 0 ? 0.8f : 0.2f);
		float to = from + pager.getHeight() * part;
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		for (int i = 1; i <= 4; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 4, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 50, to, 0));
		// Gives the pager's settle scroll time to finish before its page is read.
		idle(500);
	}

	/** The older guide's dot of the page shown: the disabled one. */
	static int selectedDot(Activity a) {
		// Returns -1 when no dot is disabled.
		ViewGroup dots = a.findViewById(R.id.ll);
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (!dots.getChildAt(i).isEnabled()) {
				return i;
			}
		}
		return -1;
	}
}
