/*
 * Binds a phone number to the account in two steps. "Get code" checks the typed number's format
 * and sends a bindphone request. "Submit" checks that the code has six characters and sends a
 * bindphonestate request with the phone read from SharedPreferences "tempBindPhone". Both requests
 * show the base dialog, which cannot be cancelled and whose keys go to a separate listener. The
 * countdown state (60 seconds, the remaining count, one Timer and the current task) is reached
 * from outside through static accessors; resetCountdown restores the count and cancels the task,
 * and onDestroy cancels the timer.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BindPhoneKeyListener;
import unnamed.BindPhoneVerifyCallback;
import unnamed.CodeCountdownTask;
import unnamed.SendCodeCallback;
import unnamed.ToastUtils;

public class UserInfoBindPhoneActivity extends BaseActivity implements View.OnClickListener {
	public TextView		tvPhone;
	public TextView		tvGetVerifyCode;

	public TextView		tvBindCancel;

	public LinearLayout	llInputBoard;
	public LinearLayout	llBindSuccess;
	String				tag	= "BindPhoneActivity";
	// 倒计时总秒数与剩余秒数
	private int			countdownSeconds = 60;
	/**
	 * Starts equal to countdownSeconds; resetCountdown sets it back to that value.
	 */
	private int			remainingSeconds = countdownSeconds;
	/**
	 * One Timer lives for the whole activity; onDestroy cancels it, and a cancelled Timer accepts
	 * no further tasks.
	 */
	private Timer		timer = new Timer();
	private TimerTask	timerTask = null;
	private Button		btnSubmit;
	TextView	tvTitle;
	TextView	tvVerifyCode;
	ImageView	btnBack;

	public static Button getBtnSubmit(UserInfoBindPhoneActivity activity) {
		return activity.btnSubmit;
	}

	public static void setRemainingSeconds(UserInfoBindPhoneActivity activity, int remainingSeconds) {
		activity.remainingSeconds = remainingSeconds;
	}

	public static int getRemainingSeconds(UserInfoBindPhoneActivity activity) {
		return activity.remainingSeconds;
	}

	public static Timer getTimer(UserInfoBindPhoneActivity activity) {
		return activity.timer;
	}

	public static TimerTask getTimerTask(UserInfoBindPhoneActivity activity) {
		return activity.timerTask;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bind_phone);

		initViews();

	}

	private void initViews() {

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("绑定手机号");
		
		// 返回键
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);


		llInputBoard = (LinearLayout) findViewById(R.id.llInputBoard);
		llBindSuccess = (LinearLayout) findViewById(R.id.llBindSuccess);

		tvPhone = (TextView) findViewById(R.id.tv_phone);

		tvGetVerifyCode = (TextView) findViewById(R.id.tv_get_verify_code);
		tvGetVerifyCode.setOnClickListener(this);

		tvBindCancel = (TextView) findViewById(R.id.tv_bind_cancle);
		tvBindCancel.setOnClickListener(this);

		tvVerifyCode = (TextView) findViewById(R.id.tv_verify_code);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);

		// Not cancelable, so the back key or an outside touch cannot dismiss the dialog while a
		// request is pending; key events go to BindPhoneKeyListener instead.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new BindPhoneKeyListener(this));
	}

	// 日志中隐藏 accesstoken 与验证码
	private static String hideSecrets(String url) {
		// Masks both secret parameters up to the next '&'. For example,
		// "accesstoken=t&phone=1&validatecode=123456" becomes
		// "accesstoken=***&phone=1&validatecode=***"; the phone stays visible.
		return url.replaceAll("(accesstoken|validatecode)=[^&]*", "$1=***");
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.tv_get_verify_code:

			String phone = tvPhone.getText().toString();
			// An invalid number stops here with a toast, so no dialog is shown and no request is
			// sent.
			if (!isValidPhone(phone)) {
				ToastUtils.showToast(getApplicationContext(), "手机号码格式不正确！");
				return;
			}
			String getVerifyCodeUrl = getResources().getString(R.string.host) + "/pregnant/userinfo/bindphone?accesstoken=" + AppUtils.getAccessToken(this) + "&phone=" + phone;

			System.out.println("url----" + hideSecrets(getVerifyCodeUrl));

			dialog.show();

			addRequest(new JsonObjectRequest(Request.Method.GET, getVerifyCodeUrl, (JSONObject) null, createSendCodeCallback(phone), createErrorListener()));

			break;
		case R.id.btnBack:
			finish();
			// 继续执行下一分支
		case R.id.tv_bind_cancle:

			finish();
			break;
		case R.id.btnSubmit:

			// While the input board is visible, Submit verifies the code. Once it is hidden,
			// Submit only closes the screen.
			if (llInputBoard.isShown()) {

				String verifyCode = tvVerifyCode.getText().toString().trim();
				if ("".equals(verifyCode)) {
					ToastUtils.showToast(getApplication(), "请先输入验证码");
					return;
				}
				// Any length other than six is rejected before the network call; the content
				// itself is not checked.
				if (verifyCode.length() != 6) {
					ToastUtils.showToast(getApplication(), "请输入六位的验证码");
					return;
				}
				SharedPreferences sp = getSharedPreferences("tempBindPhone", Activity.MODE_PRIVATE);
				// The phone verified here is the one stored in preferences, not the current text
				// of tvPhone. If nothing is stored, the given default is used.
				String bindPhone = sp.getString("tempPhone", "12345678910");
				System.out.println("bindPhone--------");

				String verifyCodeUrl = getResources().getString(R.string.host) + "/pregnant/userinfo/bindphonestate?accesstoken=" + AppUtils.getAccessToken(this) + "&phone=" + bindPhone + "&validatecode=" + verifyCode;

				dialog.show();

				System.out.println("验证绑定url----" + hideSecrets(verifyCodeUrl));

				addRequest(new JsonObjectRequest(Request.Method.GET, verifyCodeUrl, (JSONObject) null, createVerifyCallback(), createErrorListener()));

			} else {
				finish();
			}

			break;

		default:
			break;
		}
	}
	
	private Response.Listener<JSONObject> createVerifyCallback() {
		return new BindPhoneVerifyCallback(this);
	}

	private Response.Listener<JSONObject> createSendCodeCallback(final String phone) {
		return new SendCodeCallback(this);
	}

	private boolean isValidPhone(String phone) {
		// Empty or null input is rejected. Otherwise the number must be 11 digits: 1, then 3, 5 or
		// 8, then nine digits. "13912345678" passes and "14912345678" fails.
		return TextUtils.isEmpty(phone) ? false : phone.matches("[1][358]\\d{9}");
	}

	public static void resetCountdownFor(UserInfoBindPhoneActivity activity) {
		activity.resetCountdown();
	}

	private void resetCountdown() {
		// The count is restored even when there is no task to cancel. A cancelled TimerTask cannot
		// be scheduled again, so a new one is needed.
		remainingSeconds = countdownSeconds;
		if (timer != null) {
			if (timerTask != null) {
				timerTask.cancel();
			}
		}
	}

	public static void startCountdownFor(UserInfoBindPhoneActivity activity) {
		activity.startCountdown();
	}

	private void startCountdown() {
		// Only creates and stores the task; the shared timer is reachable through getTimer.
		timerTask = new CodeCountdownTask(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
}
