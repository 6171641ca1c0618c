/*
 * Hosts the app's main screen: a CustomViewPager fed by MainPagerAdapter, three tab TextViews kept
 * in step with the current page, a sliding menu, and menu and photo buttons that all share one
 * click listener. onCreate binds views, starts analytics, the update check and push, builds the
 * pager, and may show a one-time full-screen tip. The camera flow starts ZalnenexActivity with
 * request code 18. onActivityResult then switches pages or passes a score to the registered
 * StringCallback. Push intents are read in onResume to pick a page, and touch events go to
 * registered listeners before normal dispatch.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.view.CustomRelativeLayout;
import com.garrevik.pregnant_doctor.ui.view.CustomViewPager;
import com.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.zalnenex.EricSDK.ZalnenexActivity;

import java.util.ArrayList;

import unnamed.AccountSwitchReceiver;
import unnamed.AppUtils;
import unnamed.CalendarFragment;
import unnamed.CycleManager;
import unnamed.KnowledgeIndicatorFragment;
import unnamed.MainDialogConfirmListener;
import unnamed.MainMenuClickListener;
import unnamed.MainPagerAdapter;
import unnamed.MainUpdateListener;
import unnamed.MeasureResult;
import unnamed.MetaDataUtil;
import unnamed.RequestQueueHolder;
import unnamed.ResourceIds;
import unnamed.SlidingMenuHelper;
import unnamed.StringCallback;
import unnamed.ToastUtils;
import unnamed.TouchEventListener;

public class MainActivity extends FragmentActivity
		implements ViewPager.OnPageChangeListener {
	public CustomViewPager viewPager;
	public MainPagerAdapter pagerAdapter;

	/**
	 * Registered for the "sw_acount" action in registerAccountReceiver, then unregistered and
	 * nulled in onDestroy; the null check there stops a second unregister.
	 */
	private BroadcastReceiver accountReceiver = new AccountSwitchReceiver(this);

	/**
	 * One listener instance serves all five clickable views wired in onCreate.
	 */
	private View.OnClickListener clickListener = new MainMenuClickListener(this);

	private TextView tvOvulateForecast;
	private TextView tvCalendar;
	private TextView tvPregnantInfo;
	private Button menuButton;
	private Button photoButton;
	private SlidingMenu slidingMenu;
	/**
	 * Every entry receives each touch event in dispatchTouchEvent; there is no removal method, so
	 * entries stay for the activity's lifetime.
	 */
	private ArrayList<TouchEventListener> touchListeners = new ArrayList<>();
	private CustomRelativeLayout customLayout;

	/**
	 * Index of the selected page, 0 to 2 for the tabs, written only by setCurrentPage.
	 */
	public int currentPage = 0;
	/**
	 * Set by setResultListener and called with the score in onActivityResult; it is null until
	 * something registers it.
	 */
	private StringCallback resultListener;
	/**
	 * Starts at 0, so the first back press is always outside the 1200 ms window in onKeyDown and
	 * shows the exit toast.
	 */
	private long lastBackPressTime = 0L;

	/**
	 * Static accessor that takes the activity as a parameter, letting code outside the class reach
	 * the private sliding menu.
	 */
	public static SlidingMenu getSlidingMenu(MainActivity activity) {
		return activity.slidingMenu;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		this.customLayout = ((CustomRelativeLayout) findViewById(R.id.custom_layout));
		RequestQueueHolder.initImageLoader(this);

		MobclickAgent.setDebugMode(true);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		try {
			// Push is started with the "api_key" value from the manifest meta-data; any exception
			// is printed and onCreate carries on without push.
			PushManager.startWork(getApplicationContext(), 0, MetaDataUtil.getMetaData(getApplicationContext(), "api_key"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.viewPager = ((CustomViewPager) findViewById(R.id.vp));
		this.tvOvulateForecast = ((TextView) findViewById(R.id.tv_ovulate_forecast));
		this.tvCalendar = ((TextView) findViewById(R.id.tv_calendar));
		this.tvPregnantInfo = ((TextView) findViewById(R.id.tv_pregnant_info));
		this.menuButton = ((Button) findViewById(R.id.iv_menu));
		this.photoButton = ((Button) findViewById(R.id.iv_photo));

		this.tvOvulateForecast.setOnClickListener(this.clickListener);
		this.tvCalendar.setOnClickListener(this.clickListener);
		this.tvPregnantInfo.setOnClickListener(this.clickListener);
		this.menuButton.setOnClickListener(this.clickListener);
		this.photoButton.setOnClickListener(this.clickListener);

		// The menu must exist before onKeyDown or onActivityResult run, since both use it
		// directly.
		SlidingMenuHelper slidingHelper = new SlidingMenuHelper(this);
		this.slidingMenu = slidingHelper.createSlidingMenu();
		registerAccountReceiver();
		// Runs after the views are bound because initViewPager marks the first tab selected.
		initViewPager();
		showFullscreenTip();
	}

	public CustomRelativeLayout getCustomLayout() {
		return this.customLayout;
	}

	private void initViewPager() {
		this.pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		this.viewPager.setAdapter(this.pagerAdapter);
		// The page-change listener is attached after this call, so selecting page 0 here fires no
		// callback; that is why the first tab is selected by hand below.
		this.viewPager.setCurrentItem(0);
		// A limit of 3 keeps up to three pages on each side of the current one alive, so the pages
		// at indices 0 to 2 used here are not destroyed while swiping.
		this.viewPager.setOffscreenPageLimit(3);
		this.viewPager.setOnPageChangeListener(this);

		this.tvOvulateForecast.setSelected(true);
		loadUserData();
	}

	public static void reloadData(MainActivity activity) {
		activity.loadUserData();
	}

	private void loadUserData() {
		// Refreshes cycle data through the CycleManager singleton; reloadData exposes the same
		// call statically.
		CycleManager.getInstance(this).refresh();
	}

	public void registerAccountReceiver() {
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with exactly this action string reach accountReceiver.
		filter.addAction("sw_acount");
		registerReceiver(this.accountReceiver, filter);
	}

	public void setResultListener(StringCallback callback) {
		this.resultListener = callback;
	}

	public static void highlightTab(MainActivity activity, int tabId) {
		activity.highlightTabById(tabId);
	}

	/**
	 * Selects the tab whose view id matches and deselects the other two; an id matching none
	 * clears all three. Unlike setCurrentPage, it leaves currentPage unchanged.
	 */
	private void highlightTabById(int id) {
		this.tvOvulateForecast.setSelected(id == R.id.tv_ovulate_forecast);
		this.tvCalendar.setSelected(id == R.id.tv_calendar);
		this.tvPregnantInfo.setSelected(id == R.id.tv_pregnant_info);
	}

	/**
	 * Index 0 selects the ovulation forecast tab, 1 the calendar and 2 the pregnancy info; any
	 * other value deselects all three. Called from onPageSelected and onActivityResult.
	 */
	private void setCurrentPage(int index) {
		this.currentPage = index;
		this.tvOvulateForecast.setSelected(index == 0);
		this.tvCalendar.setSelected(index == 1);
		this.tvPregnantInfo.setSelected(index == 2);
	}

	/**
	 * The dialog appears only while the "take_photo" flag is still true, and its confirm view
	 * textView2 gets a listener that is given the dialog.
	 */
	private void showFullscreenTip() {
		if (isPhotoTipPending()) {
			Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
			dialog.setContentView(R.layout.layout_fullscreen_dialog);
			dialog.show();
			((TextView)dialog.findViewById(R.id.textView2)).setOnClickListener(new MainDialogConfirmListener(this, dialog));
		}
	}

	public static void launchCamera(MainActivity activity) {
		activity.startCameraCapture();
	}

	private void startCameraCapture() {
		// Without camera permission, only a toast is shown and ZalnenexActivity is not started.
		if (!AppUtils.hasCameraPermission()) {
			ToastUtils.showToast(getApplicationContext(), "请到设置界面开启摄像头权限！");
		} else {
			// The extras carry 1 under "zalnenex", and 18 is the request code that every branch of
			// onActivityResult checks.
			Intent intent = new Intent(this, ZalnenexActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("zalnenex", 1);
			intent.putExtras(bundle);
			// The static ids are filled in before the activity is launched on the next line.
			configureZalnenexUi();
			startActivityForResult(intent, 18);
		}
	}

	private boolean isPhotoTipPending() {
		// Defaults to true, so the tip counts as pending until markFirstPhotoTipShown writes
		// false.
		return getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("take_photo", true);
	}

	public static void markPhotoTipShown(MainActivity activity) {
		activity.markFirstPhotoTipShown();
	}

	private void markFirstPhotoTipShown() {
		SharedPreferences prefs = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("take_photo", false);
		// commit writes synchronously, so the flag is stored before this returns and a later
		// onCreate skips the tip.
		editor.commit();
	}

	/**
	 * Copies this app's view, layout, style and drawable ids into static ResourceIds fields;
	 * startCameraCapture calls it just before starting ZalnenexActivity.
	 */
	private void configureZalnenexUi() {
		ResourceIds.exitMessageText = R.id.zalnenex_content;
		ResourceIds.promptMessageText = R.id.zalnenex_content2;
		ResourceIds.backButton = R.id.zalnenex_headbutton;
		ResourceIds.frameImage = R.id.zalnenex_headView;
		ResourceIds.promptOkButton = R.id.zalnenex_sorry;
		ResourceIds.surfaceView = R.id.zalnenex_sView;
		ResourceIds.actionImage = R.id.zalnenex_takephoto;
		ResourceIds.leftButton = R.id.zalnenex_textview_ok;
		ResourceIds.rightButton = R.id.zalnenex_textview_cancel;
		ResourceIds.exitTitleText = R.id.zalnenex_title;
		ResourceIds.promptTitleText = R.id.zalnenex_title2;
		ResourceIds.containerView = R.id.zalnenex_tview;
		ResourceIds.dialogTheme = R.style.my_custom_dialog;
		ResourceIds.mainLayout = R.layout.zalnenex_activity;
		ResourceIds.exitDialogLayout = R.layout.zalnenex_view;
		ResourceIds.promptDialogLayout = R.layout.zalnenex_view2;
		ResourceIds.captureButtonDrawable = R.drawable.btn_14;
		ResourceIds.captureButtonPressedDrawable = R.drawable.btn_15;
		ResourceIds.backButtonDrawable = R.drawable.hear_04;
		ResourceIds.backButtonPressedDrawable = R.drawable.hear_04_press;
		ResourceIds.hintText = R.id.zalnenex_tv_attention;
		ResourceIds.zalnenexTvAttention2 = R.id.zalnenex_tv_attention2;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Score result: the pager and tabs are reset to page 0, then the float from the
		// "wondforesult" MeasureResult is passed on as a string, e.g. 3.5f becomes "3.5".
		if ((requestCode == 18) && (resultCode == 284399)) {
			MeasureResult result = (MeasureResult) data.getSerializableExtra("wondforesult");
			float score = result.getScore();

			this.viewPager.setCurrentItem(0);
			// Syncs tabs and currentPage directly instead of relying on onPageSelected firing.
			setCurrentPage(0);

			this.resultListener.onResult(String.valueOf(score));
		}

		// A separate if from the score check above; for request 18, only one of the three result
		// codes can match.
		if ((requestCode == 18) && (resultCode == 274)) {
			int task = data.getIntExtra("task", 0);
			// Task 0 returns to page 0. Any other value first sets task 1 on the fragment at index
			// 2, then shows that page. Both branches close the sliding menu first.
			if (task == 0) {
				this.slidingMenu.showContent();
				this.viewPager.setCurrentItem(0);
			} else {
				this.slidingMenu.showContent();
				KnowledgeIndicatorFragment fragment = (KnowledgeIndicatorFragment) this.pagerAdapter.getItem(2);
				fragment.setTask(1);
				this.viewPager.setCurrentItem(2);
			}
		} else if ((requestCode == 18) && (resultCode == 8738)) {
			int flag = data.getIntExtra("message", 0);
			// Message 0 shows page 0 and any other value shows page 1; a missing extra defaults to
			// 0.
			if (flag == 0) {
				this.slidingMenu.showContent();
				this.viewPager.setCurrentItem(0);
			} else {
				this.slidingMenu.showContent();
				this.viewPager.setCurrentItem(1);
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Every back press first hides the calendar fragment's temperature input at index 1,
			// even when the menu is open.
			CalendarFragment fragment = (CalendarFragment) this.pagerAdapter.getItem(1);
			fragment.hideTemperaInput();
			// Back closes an open menu. Otherwise, a press more than 1200 ms after the last shows
			// the toast and records the time, and a closer press finishes. E.g. presses at t=0 and
			// t=800 ms exit, while t=0 then t=1500 ms shows the toast again.
			if (this.slidingMenu.isMenuShowing()) {
				this.slidingMenu.showContent();
			} else if (System.currentTimeMillis() - this.lastBackPressTime > 1200L) {
				handled = true;
				ToastUtils.showToast(this, "再按一次退出应用");
				this.lastBackPressTime = System.currentTimeMillis();
				return handled;
			} else {
				finish();
			}
			// Back is always consumed here, so the default handling never runs for it.
			return true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void addTouchListener(TouchEventListener listener) {
		this.touchListeners.add(listener);
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		// Listeners only observe: their return values are ignored, and normal dispatch always
		// follows.
		for (TouchEventListener listener : this.touchListeners) {
			listener.onTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab highlight and currentPage in step with swipes and setCurrentItem changes.
		setCurrentPage(position);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume, so handleIntentAction sees both the launch intent and any intent
		// stored by onNewIntent.
		handleIntentAction();
	}

	/** A tapped notification reaches a running MainActivity here; onResume then reads it. */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * Matches the action ignoring case. "test" and "news" go to page 0 and "record" to page 1;
	 * "update" goes to page 0 and forces an update check with MainUpdateListener. "news" also
	 * opens MyMessageCenterActivity.
	 */
	private void handleIntentAction() {
		Intent intent = getIntent();
		if (intent != null) {
			// A push notification's intent carries the action in the "pushkey" bundle.
			Bundle bundle = intent.getBundleExtra("pushkey");
			if (bundle != null) {
				String pkey = bundle.getString("action");
				if (pkey != null) {
					if (pkey.equalsIgnoreCase("test")) {
						this.viewPager.setCurrentItem(0);
					} else if (pkey.equalsIgnoreCase("record")) {
						this.viewPager.setCurrentItem(1);
					} else if (pkey.equalsIgnoreCase("update")) {
						this.viewPager.setCurrentItem(0);
						UmengUpdateAgent.setUpdateListener(new MainUpdateListener(this));
						UmengUpdateAgent.forceUpdate(this);
					} else if (pkey.equalsIgnoreCase("news")) {
						this.viewPager.setCurrentItem(0);
						Intent msgIntent = new Intent(this, MyMessageCenterActivity.class);
						startActivity(msgIntent);
					}

					// Clearing the extra and the action stops the next onResume from acting on the
					// same notification; this also runs for unknown actions, but not when the
					// action is null.
					getIntent().removeExtra("pushkey");
					getIntent().setAction("");
				}
			}
		}
	}

	protected void onDestroy() {
		if (this.accountReceiver != null) {
			unregisterReceiver(this.accountReceiver);
			this.accountReceiver = null;
		}
		super.onDestroy();
	}
}
