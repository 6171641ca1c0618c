/*
 * Lets the user set a new nickname together with a password. A NameFocusListener is attached to
 * the name field, and the public checkName asks the server whether a nickname is usable, with
 * NicknameCheckCallback taking the reply. Submit validates the name and the password pair, then
 * POSTs them as a form, and NameChangeCallback handles the result. Static getters hand the input
 * board, success layout, tips view and submit button to those listeners and callbacks.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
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
import unnamed.NameChangeCallback;
import unnamed.NameFocusListener;
import unnamed.NicknameCheckCallback;
import unnamed.ToastUtils;

public class UserInfoChangeNameActivity extends BaseActivity implements
		View.OnClickListener {

	TextView titleView;
	ImageView backButton;
	private LinearLayout inputBoard;
	private LinearLayout successLayout;
	private EditText nameEdit;
	private EditText passEdit;
	private EditText surePassEdit;
	private Button submitButton;
	private TextView checkNameTips;
	/**
	 * Last trimmed values read from the three input fields; onClick overwrites them on each
	 * submit, and checkName overwrites name.
	 */
	private String name;
	private String password;
	private String surePassword;

	// Accessors for the listeners and callbacks
	public static LinearLayout getInputBoard(UserInfoChangeNameActivity activity) {
		return activity.inputBoard;
	}

	public static LinearLayout getSuccessLayout(
			UserInfoChangeNameActivity activity) {
		return activity.successLayout;
	}

	public static TextView getCheckNameTips(UserInfoChangeNameActivity activity) {
		return activity.checkNameTips;
	}

	public static Button getSubmitButton(UserInfoChangeNameActivity activity) {
		return activity.submitButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_modify);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("资料修改");

		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		inputBoard = (LinearLayout) findViewById(R.id.llInputBoard);
		successLayout = (LinearLayout) findViewById(R.id.llChangeSuccess);
		nameEdit = (EditText) findViewById(R.id.tvNewName);
		nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
		passEdit = (EditText) findViewById(R.id.tvNewPass);
		surePassEdit = (EditText) findViewById(R.id.tvSurePass);
		checkNameTips = (TextView) findViewById(R.id.tvCheckNameTips);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
	}

	/**
	 * An empty name or one shorter than 2 characters only shows a toast and sends nothing. For
	 * example "a" is rejected, while "ab" is URL-encoded and sent with the access token.
	 */
	public void checkName() {
		name = nameEdit.getText().toString().trim();
		if ("".equals(name)) {
			ToastUtils.showToast(this, "昵称不能为空");
		} else if (name.length() < 2) {
			ToastUtils.showToast(this, "昵称不能小于2个字符");
		} else {
			String url = new StringBuilder(getResources().getString(R.string.host))
					.append("/pregnant/userinfo/checkusername?")
					.append("accesstoken=")
					.append(AppUtils.getAccessToken(this)).append("&")
					.append("newusername=").append(URLEncoder.encode(name))
					.toString();
			System.out.println("url------" + url);
			addRequest(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
					checkNameCallback(), createErrorListener()));
		}
	}

	private Response.Listener<JSONObject> checkNameCallback() {
		return new NicknameCheckCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			// isShown is true only while the success layout and its parents are visible. After a
			// successful change the same button therefore closes the screen and sets
			// UserInfoAcitivity.needRefresh, instead of submitting again.
			if (successLayout.isShown()) {
				UserInfoAcitivity.needRefresh = true;
				finish();
			} else {
				// The checks run in order and the first failure shows its toast and stops. For
				// example, name "ab" with password "12345" stops at the 6-character length check.
				name = nameEdit.getText().toString().trim();
				password = passEdit.getText().toString().trim();
				surePassword = surePassEdit.getText().toString().trim();
				if ("".equals(name)) {
					ToastUtils.showToast(this, "昵称不能为空");
				} else if (name.length() < 2) {
					ToastUtils.showToast(this, "昵称不能小于2个字符");
				} else if ("".equals(password)) {
					ToastUtils.showToast(this, "密码不能为空");
				} else if (password.length() < 6) {
					ToastUtils.showToast(this, "密码不能小于6个字符");
				} else if ("".equals(surePassword)) {
					ToastUtils.showToast(this, "确认密码不能为空");
				} else if (!password.equals(surePassword)) {
					ToastUtils.showToast(this, "两次输入密码不一致");
				} else {
					String url = new StringBuilder(getResources().getString(
							R.string.host)).append(
							"/pregnant/userinfo/newusername").toString();
					// Token, name and password go in the form body, with the user values
					// URL-encoded. surePassword is used here, and at this point it equals
					// password.
					String form = new StringBuilder("accesstoken=")
							.append(AppUtils.getAccessToken(this)).append("&")
							.append("newusername=")
							.append(URLEncoder.encode(name)).append("&")
							.append("password=")
							.append(URLEncoder.encode(surePassword))
							.toString();
					dialog.show();
					addRequest(new FormJsonRequest(url, form,
							changeNameCallback(), createErrorListener()));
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

	private Response.Listener<JSONObject> changeNameCallback() {
		return new NameChangeCallback(this);
	}
}
