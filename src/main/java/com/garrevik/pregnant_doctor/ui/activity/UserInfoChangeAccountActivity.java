/*
 * Lets the user sign in as a different account: the entered name and password are checked for
 * emptiness, then POSTed as a form to the switch-account endpoint, and UserInfoLoadCallback gets
 * the JSON reply. Three private loaders fetch day records, detect data and today's task data with
 * the current access token, each GET passing its reply to a matching sync callback. Static
 * wrappers expose these loaders, the clearing of per-user preference keys and the date sorting of
 * chart JSON to code outside the class.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.ChartData;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.CalendarDate;
import unnamed.ChartDataMapType;
import unnamed.DateStringComparator;
import unnamed.DateUtil;
import unnamed.DetectDataSyncCallback;
import unnamed.FormJsonRequest;
import unnamed.RecordSyncCallback;
import unnamed.ToastUtils;
import unnamed.UserInfoLoadCallback;
import unnamed.UserTaskSyncCallback;

public class UserInfoChangeAccountActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private EditText userNameEdit;
	private EditText passwordEdit;
	private TextView forgetPassView;
	private Button sureButton;
	/**
	 * Log tag for the request URLs this activity writes to the log.
	 */
	String tag = "UserInfoChangeAccountActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_acount);
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("切换账号");
		userNameEdit = (EditText) findViewById(R.id.etUserName);
		passwordEdit = (EditText) findViewById(R.id.etUserPass);
		forgetPassView = (TextView) findViewById(R.id.tvForgetPass);
		forgetPassView.setOnClickListener(this);
		sureButton = (Button) findViewById(R.id.btnSure);
		sureButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnSure:
			// Both fields are trimmed, so input made only of spaces counts as empty and is
			// rejected before any request is built.
			String userName = userNameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			if (userName.length() == 0) {
				ToastUtils.showToast(this, "用户名不能为空");
				return;
			} else if (password.length() == 0) {
				ToastUtils.showToast(this, "密码不能为空");
				return;
			} else {
				// The username is URL-encoded so characters such as '&' or spaces cannot break the
				// query; for example "a b" is sent as "a+b".
				String logUrl = new StringBuilder(getResources().getString(
						R.string.host)).append(
						"/pregnant/userinfo/switchaccount?")
						.append("username=").append(URLEncoder.encode(userName))
						.toString();
				String form = new StringBuilder("password=")
						.append(URLEncoder.encode(password)).toString();
				// the password goes in the POST body, out of the address
				Log.e(tag, logUrl);
				System.out.println("url-------" + logUrl);
				// The progress dialog from BaseActivity is shown before the request is queued;
				// nothing in this method dismisses it.
				dialog.show();
				addRequest(new FormJsonRequest(logUrl, form,
						userInfoLoadCallback(), createErrorListener()));
			}
			break;
		case R.id.tvForgetPass:
			startActivity(new Intent(this, UserInfoFindPassActivity.class));
			break;
		default:
			break;
		}
	}

	// Entry points for the request callbacks
	public static void requestDayRecord(UserInfoChangeAccountActivity activity) {
		activity.loadDayRecord();
	}

	/**
	 * The access token is read from AppUtils on every call, so the request always carries the
	 * token stored at that moment. The null JSONObject makes Volley send a GET with no body.
	 */
	private void loadDayRecord() {
		String requestUrl = new StringBuilder(getResources().getString(
				R.string.host)).append(
				"/pregnant/userinfo/getuserdayrecord?").append("accesstoken=")
				.append(AppUtils.getAccessToken(getApplicationContext()))
				.toString();
		Log.e(tag, requestUrl);
		addRequest(new JsonObjectRequest(Request.Method.GET, requestUrl, (JSONObject) null,
				recordCallback(), createErrorListener()));
	}

	public static void requestDetectData(UserInfoChangeAccountActivity activity) {
		activity.loadDetectData();
	}

	private void loadDetectData() {
		String requestUrl = new StringBuilder(getResources().getString(
				R.string.host)).append(
				"/pregnant/userinfo/getuserdetectdata?").append("accesstoken=")
				.append(AppUtils.getAccessToken(getApplicationContext()))
				.toString();
		Log.e(tag, requestUrl);
		addRequest(new JsonObjectRequest(Request.Method.GET, requestUrl, (JSONObject) null,
				detectCallback(), createErrorListener()));
	}

	public static void requestTaskData(UserInfoChangeAccountActivity activity) {
		activity.loadTaskData();
	}

	private void loadTaskData() {
		// The date parameter is today's CalendarDate passed through DateUtil.toDashDate, so only
		// the current day's tasks are requested.
		String currentDate = DateUtil.toDashDate(CalendarDate.today()
				.toString());
		String requestUrl = new StringBuilder(getResources().getString(
				R.string.host)).append(
				"/pregnant/userinfo/getusertaskdata?").append("accesstoken=")
				.append(AppUtils.getAccessToken(getApplicationContext()))
				.append("&").append("date=").append(currentDate).toString();
		Log.e(tag, requestUrl);
		addRequest(new JsonObjectRequest(Request.Method.GET, requestUrl, (JSONObject) null,
				userTaskCallback(), createErrorListener()));
	}

	private Response.Listener<JSONObject> userTaskCallback() {
		return new UserTaskSyncCallback(this);
	}

	public static void clearSavedUserData(UserInfoChangeAccountActivity activity) {
		activity.clearUserData();
	}

	private void clearUserData() {
		// Only the five listed keys are removed; any other entries in "user_data" stay. commit
		// writes synchronously before the method returns.
		SharedPreferences preferences = getSharedPreferences("user_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("user_ovuday");
		editor.remove("user_isjoin");
		editor.remove("user_current_period");
		editor.remove("user_course_id");
		editor.remove("is_warn");
		editor.commit();
	}

	private Response.Listener<JSONObject> detectCallback() {
		return new DetectDataSyncCallback(this);
	}

	private Response.Listener<JSONObject> recordCallback() {
		return new RecordSyncCallback(this);
	}

	public static String toSortedJson(UserInfoChangeAccountActivity activity,
			String json) {
		return activity.sortedJson(json);
	}

	/**
	 * Gson parses the JSON into a date-keyed map of ChartData, sortByKey rebuilds it in comparator
	 * order, and Gson writes it back out. Because a LinkedHashMap keeps insertion order, the
	 * output lists entries in sorted key order even though the values are unchanged.
	 */
	private String sortedJson(String json) {
		Gson gson = new Gson();
		// The cast holds because sortByKey always builds and returns a LinkedHashMap.
		LinkedHashMap<String, ChartData> chartDataMap = (LinkedHashMap<String, ChartData>) sortByKey(gson
				.<LinkedHashMap<String, ChartData>> fromJson(json,
						new ChartDataMapType(this).getType()));
		return gson.toJson(chartDataMap);
	}

	private Map<String, ChartData> sortByKey(Map<String, ChartData> map) {
		// A copy of the keys is sorted with DateStringComparator and the entries are reinserted in
		// that order, so the input map is left untouched. For example, keys B, A come out as A, B
		// if the comparator ranks A first. An empty map yields an empty map.
		List<String> dates = new ArrayList<String>(map.keySet());
		Collections.sort(dates, new DateStringComparator(this));
		LinkedHashMap<String, ChartData> newMap = new LinkedHashMap<String, ChartData>();
		for (int i = 0; i < dates.size(); i++) {
			String key = dates.get(i);
			ChartData data = map.get(key);
			newMap.put(key, data);
		}
		return newMap;
	}

	private Response.Listener<JSONObject> userInfoLoadCallback() {
		return new UserInfoLoadCallback(this);
	}
}
