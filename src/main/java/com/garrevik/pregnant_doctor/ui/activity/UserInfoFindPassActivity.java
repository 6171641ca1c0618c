/*
 * Verifies a phone number for password recovery. The get-code tap checks the number's format and
 * GETs a validation code, with FindPassCodeCallback handling the reply. Submit sends a
 * six-character code, plus the phone and token from temporary preferences, to the bindphonestate
 * endpoint, where FindPassCallback takes over. The countdown value, Timer and TimerTask are shared
 * through static accessors. prepareCountdownTask makes a fresh CountdownTask, stopCountdown
 * restores the start value and cancels the task, and onDestroy cancels the Timer.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import unnamed.CountdownTask;
import unnamed.FindPassCallback;
import unnamed.FindPassCodeCallback;
import unnamed.ToastUtils;

public class UserInfoFindPassActivity extends BaseActivity implements
		View.OnClickListener {

	TextView titleView;
	ImageView backButton;
	public TextView phoneView;
	TextView verifyCodeView;
	public TextView getCodeView;
	private Button submitButton;
	String tag = "UserInfoFindPassActivity";
	/**
	 * Starting value of the countdown; resetCountdown restores countdown to it.
	 */
	private int countdownStart = 5;
	private int countdown = countdownStart;
	/**
	 * A single Timer for the whole activity lifetime. Once onDestroy cancels it, java.util.Timer
	 * rejects any further scheduling.
	 */
	private Timer timer = new Timer();
	/**
	 * Stays null until prepareCountdownTask runs, which is why resetCountdown checks it before
	 * cancelling.
	 */
	private TimerTask timerTask = null;

	// Accessors for the countdown task and request callbacks
	public static void setCountdown(UserInfoFindPassActivity activity,
			int value) {
		activity.countdown = value;
	}

	public static int getCountdown(UserInfoFindPassActivity activity) {
		return activity.countdown;
	}

	public static Timer getTimer(UserInfoFindPassActivity activity) {
		return activity.timer;
	}

	public static TimerTask getTimerTask(UserInfoFindPassActivity activity) {
		return activity.timerTask;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usesr_info_find_pass);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("找回密码");
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		verifyCodeView = (TextView) findViewById(R.id.tv_verify_code);
		getCodeView = (TextView) findViewById(R.id.tv_get_verify_code);
		getCodeView.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_verify_code:
			// The phone text is not trimmed, so leading or trailing spaces make it fail the format
			// check.
			String phone = phoneView.getText().toString();
			if (!isValidPhone(phone)) {
				ToastUtils.showToast(getApplicationContext(), "手机号码格式不正确！");
				return;
			} else {
				String url = new StringBuilder(getResources().getString(
						R.string.host)).append(
						"/pregnant/userinfo/getvalidatecode?")
						.append("phone=").append(phone).toString();
				// Only the part before '?' is printed, so the phone number is not written to the
				// output.
				System.out.println("url----" + url.substring(0, url.indexOf('?')));
				dialog.show();
				addRequest(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
						getVerifyCodeCallback(), createErrorListener()));
			}
			break;
		case R.id.btnSubmit:
			String code = verifyCodeView.getText().toString().trim();
			// The code must be exactly six characters after trimming; for example "12345" is
			// rejected.
			if ("".equals(code)) {
				ToastUtils.showToast(getApplication(), "请先输入验证码");
			} else if (code.length() != 6) {
				ToastUtils.showToast(getApplication(), "请输入六位的验证码");
			} else {
				// Phone and token come from the temporary preferences rather than phoneView, with
				// fixed defaults if the keys are missing.
				SharedPreferences preferences = getSharedPreferences(
						"tempBindPhone", Context.MODE_PRIVATE);
				String bindPhone = preferences.getString("tempPhone",
						"12345678910");
				System.out.println("bindPhone--------");
				SharedPreferences preferences2 = getSharedPreferences(
						"tempToken", Context.MODE_PRIVATE);
				String token = preferences2.getString("tempToken",
						"aaa-bbb-ccc");
				String url = new StringBuilder(
						getResources().getString(R.string.host)).append(
						"/pregnant/userinfo/bindphonestate?")
						.append("accesstoken=").append(token).append("&")
						.append("phone=").append(bindPhone).append("&")
						.append("validatecode=").append(code).toString();
				dialog.show();
				dialog.show();
				// token, phone and code stay out of the log
				System.out.println("验证找回密码url----" + url.substring(0, url.indexOf('?')));
				addRequest(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
						findPassCallback(), createErrorListener()));
			}
			break;
		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}

	private Response.Listener<JSONObject> getVerifyCodeCallback() {
		return new FindPassCodeCallback(this);
	}

	private Response.Listener<JSONObject> findPassCallback() {
		return new FindPassCallback(this);
	}

	/**
	 * matches must cover the whole string: 11 digits, starting with 1, then 3, 5 or 8. For example
	 * "13912345678" passes, "12912345678" fails, and a 10-digit number fails.
	 */
	private boolean isValidPhone(String phone) {
		if (TextUtils.isEmpty(phone))
			return false;
		else
			return phone.matches("[1][358]\\d{9}");
	}

	public static void stopCountdown(UserInfoFindPassActivity activity) {
		activity.resetCountdown();
	}

	private void resetCountdown() {

		// The count is restored even when no task exists. A cancelled TimerTask can never be
		// scheduled again, so prepareCountdownTask must create a new one before the countdown
		// restarts.
		countdown = countdownStart;
		if (timer != null && timerTask != null) {
			timerTask.cancel();

		}
	}

	public static void prepareCountdownTask(UserInfoFindPassActivity activity) {
		activity.createCountdownTask();
	}

	private void createCountdownTask() {
		// A new CountdownTask bound to this activity replaces any earlier, possibly cancelled
		// task.
		timerTask = new CountdownTask(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer discards any scheduled countdown task, so none runs after the
		// activity is gone.
		timer.cancel();
	}
}
