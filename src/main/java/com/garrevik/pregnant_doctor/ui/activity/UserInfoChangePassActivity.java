/*
 * Serves three password flows picked by intent extras: "bindPhone" sets a password after phone
 * binding, "findPass" resets a forgotten password, and with neither set the logged-in user changes
 * their password. onCreate reads the extras before initViews, which uses them to choose the title
 * and success text. On submit, the endpoint URL is built with a query, then split at '?' so the
 * path becomes the request URL and the parameters become the POST body. PasswordSetCallback
 * handles the reply, and static getters give it the input board, success layout and button.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import com.android.volley.Response;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.FormJsonRequest;
import unnamed.PasswordSetCallback;
import unnamed.ToastUtils;

public class UserInfoChangePassActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private LinearLayout inputBoard;
	private EditText newPassEdit;
	private EditText surePassEdit;
	private Button changeButton;
	private LinearLayout successLayout;
	private TextView successTips;

	String tag = "UserInfoChangePassActivity";
	/**
	 * If both extras are true, bindPhone wins, because every branch tests it first.
	 */
	boolean bindPhone = false;
	boolean findPass = false;

	// Accessors for the request callback
	public static LinearLayout getInputBoard(UserInfoChangePassActivity activity) {
		return activity.inputBoard;
	}

	public static LinearLayout getSuccessLayout(
			UserInfoChangePassActivity activity) {
		return activity.successLayout;
	}

	public static Button getChangeButton(UserInfoChangePassActivity activity) {
		return activity.changeButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usesr_info_chang_pass);
		// These must be read before initViews, which branches on them.
		bindPhone = getIntent().getBooleanExtra("bindPhone", false);
		findPass = getIntent().getBooleanExtra("findPass", false);

		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		inputBoard = (LinearLayout) findViewById(R.id.llInputBoard);
		newPassEdit = (EditText) findViewById(R.id.etNewPass);
		surePassEdit = (EditText) findViewById(R.id.etSurePass);
		successLayout = (LinearLayout) findViewById(R.id.llChangeSuccess);
		successTips = (TextView) findViewById(R.id.tvSuccessWarm);

		changeButton = (Button) findViewById(R.id.btChange);
		changeButton.setOnClickListener(this);
		if (bindPhone) {
			titleView.setText("设置密码");
			successTips.setText("手机号码绑定成功");
			ToastUtils.showToast(getApplication(), "手机验证成功，请设置密码");
		} else if (findPass) {
			titleView.setText("重置密码");
			successTips.setText("重置密码成功，赶紧登陆吧");
			ToastUtils.showToast(getApplication(), "手机验证成功，请重新置密码");
		} else {
			titleView.setText("修改密码");
			successTips.setText("密码修改成功");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btChange:
			// Once the success layout is visible, the button simply closes the screen.
			if (successLayout.isShown()) {
				finish();
			} else {
				String pass = newPassEdit.getText().toString().trim();
				String surePass = surePassEdit.getText().toString().trim();
				// Checks run in order: empty, shorter than 6, empty confirmation, mismatch. The
				// first failure shows a toast and stops.
				if ("".equals(pass)) {
					ToastUtils.showToast(this, "新密码不能为空");
				} else if (pass.length() < 6) {
					ToastUtils.showToast(this, "新密码长度不能小于6个字符");
				} else if ("".equals(surePass)) {
					ToastUtils.showToast(this, "确认密码不能为空");
				} else if (!pass.equals(surePass)) {
					ToastUtils.showToast(this, "两次输入的密码不一致");
				} else {
					String url;
					if (bindPhone) {
						// The bind flow takes the phone from the "tempBindPhone" preferences, with
						// a default when the key is absent, and uses the current access token.
						SharedPreferences preferences = getSharedPreferences(
								"tempBindPhone", Context.MODE_PRIVATE);
						String phone = preferences.getString("tempPhone",
								"12345678901");
						url = new StringBuilder(getResources().getString(
								R.string.host)).append(
								"/pregnant/userinfo/setpwbindphone?")
								.append("accesstoken=")
								.append(AppUtils.getAccessToken(this))
								.append("&").append("newpw=")
								.append(URLEncoder.encode(surePass))
								.append("&").append("phone=").append(phone)
								.toString();
					} else if (findPass) {
						// The reset flow hits the same endpoint as the bind flow, but takes its
						// token from the "tempToken" preferences instead of AppUtils.
						SharedPreferences preferences = getSharedPreferences(
								"tempBindPhone", Context.MODE_PRIVATE);
						String phone = preferences.getString("tempPhone",
								"12345678901");
						SharedPreferences preferences2 = getSharedPreferences(
								"tempToken", Context.MODE_PRIVATE);
						String token = preferences2.getString("tempToken",
								"aaa-bbb-ccc");
						url = new StringBuilder(getResources().getString(
								R.string.host)).append(
								"/pregnant/userinfo/setpwbindphone?")
								.append("accesstoken=").append(token)
								.append("&").append("newpw=")
								.append(URLEncoder.encode(surePass))
								.append("&").append("phone=").append(phone)
								.toString();
					} else {
						// A plain change uses the resetpw endpoint and sends no phone.
						url = new StringBuilder(getResources().getString(
								R.string.host)).append(
								"/pregnant/userinfo/resetpw?").append(
								"accesstoken=")
								.append(AppUtils.getAccessToken(this))
								.append("&").append("newpw=")
								.append(URLEncoder.encode(surePass))
								.toString();
					}
					dialog.show();
					// the fields, new password among them, go in the POST body, out of the address
					int query = url.indexOf('?');
					addRequest(new FormJsonRequest(url.substring(0, query), url.substring(query + 1),
							passwordSetCallback(), createErrorListener()));
				}
			}
			break;
		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}

	private Response.Listener<JSONObject> passwordSetCallback() {
		return new PasswordSetCallback(this);
	}
}
