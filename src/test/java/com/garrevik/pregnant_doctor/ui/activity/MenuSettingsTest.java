/*
 * Each test starts from signUpAndOpenMain, reaches a settings screen or the mall through menu
 * clicks and open, fills fields with type, and then waits for the toast each step ends with.
 * Besides the toasts it checks the "is_warn" preference, that the feedback fields are cleared or
 * kept, and the WebView's URL and settings.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.press;
import static unnamed.AppTestSupport.start;
import static unnamed.AppTestSupport.waitForToast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.garrevik.pregnant_doc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, about us, feedback and update check; the mall. */
@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest extends MenuTestBase {

	@Test
	public void settingsWarnSwitchAboutFeedbackAndUpdate() throws Exception {
		signUpAndOpenMain();
		MySettingActivity settings = open(main, R.id.rlSetting);
		CheckBox warn = (CheckBox) settings.findViewById(R.id.ivWarm);
		// The warning switch starts on; the getBoolean default of true below means the assertion
		// only passes once "is_warn" has been written as false.
		assertTrue(warn.isChecked());
		warn.performClick();
		assertFalse(app.getSharedPreferences("user_data", 0).getBoolean("is_warn", true));

		// About us opens from the settings screen, not from the main menu.
		MySettingAboutUsActivity about = open(settings, R.id.rlAboutUs);
		assertEquals("关于我们", text(about, R.id.tv_title));

		press(settings, R.id.rlCheckUpdate);
		waitForToast("已是最新版本");

		MySettingFeedBackActivity feedback = open(settings, R.id.rlFeedback);
		type(feedback, R.id.etContent, "希望能导出记录");
		type(feedback, R.id.etContant, "13800000000");
		press(feedback, R.id.btnSure);
		waitForToast("感谢您的反馈");
		// A successful send clears both fields.
		assertEquals("", text(feedback, R.id.etContent));
		assertEquals("", text(feedback, R.id.etContant));
	}

	@Test
	public void feedbackNeedsNetworkContentAndContact() throws Exception {
		signUpAndOpenMain();
		// Settings is opened first, then feedback from it.
		MySettingFeedBackActivity feedback = open(open(main, R.id.rlSetting), R.id.rlFeedback);
		press(feedback, R.id.btnSure);
		waitForToast("吐槽有奖，先吐槽一下吧");
		// Content made only of spaces is refused the same way as empty content.
		type(feedback, R.id.etContent, "  ");
		press(feedback, R.id.btnSure);
		waitForToast("吐槽有奖，先吐槽一下吧");
		type(feedback, R.id.etContent, "好用");
		press(feedback, R.id.btnSure);
		waitForToast("留下您的联系方式吧");
		type(feedback, R.id.etContant, "qq 12345");
		// No active network; the network check comes after the content and contact checks, so only
		// with both fields filled does this toast appear.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		press(feedback, R.id.btnSure);
		waitForToast("网络没有开启，请先开启网络");
		// The content is kept after a refused send.
		assertEquals("好用", text(feedback, R.id.etContent));
	}

	@Test
	public void mallAddressOpensFromTheMenuAndMallBackLeavesWithoutHistory() throws Exception {
		signUpAndOpenMain();
		main.findViewById(R.id.rlGoMall).performClick();
		// The mall starts with a plain start, not for result, so the intent is read from the
		// started list and launched by hand.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MallActivity.class.getName(), intent.getComponent().getClassName());
		MallActivity mall = start(intent);
		WebView web = (WebView) mall.findViewById(R.id.webView);
		assertEquals("https://shop.example/", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// Back finishes the screen at once instead of stepping back through page history.
		mall.findViewById(R.id.btnBack).performClick();
		assertTrue(mall.isFinishing());
	}
}
