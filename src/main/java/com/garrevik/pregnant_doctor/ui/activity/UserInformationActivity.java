/*
 * Collects a user's last period date, two day counts and age on one screen, keeps them in a
 * PregData, and saves or sends them. onCreate binds the four display views and routes every
 * tappable view to one UserInformationClickListener. The static call, get and set methods take the
 * activity as an argument and open its private fields and methods to code outside the class,
 * including the listener and callbacks it builds. Input is checked by validateInput and
 * isMenDateValid, stored through CycleManager and SharedPreferences, and sent by two Volley
 * requests that share one error listener.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.PregData;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppUtils;
import unnamed.CalendarDate;
import unnamed.CycleManager;
import unnamed.DateUtil;
import unnamed.LoadingDialog;
import unnamed.RequestQueueHolder;
import unnamed.UploadPeriodSuccessCallback;
import unnamed.UserInformationClickListener;
import unnamed.UserInfoErrorCallback;
import unnamed.UserInfoPostRequest;
import unnamed.UserInfoResponseCallback;

public class UserInformationActivity extends Activity {
	private TextView lastDateText;
	private TextView menDayText;
	private TextView periodDayText;
	private TextView ageText;
	private LayoutInflater inflater;
	/**
	 * Stays null until setLoadingDialog is called; nothing in this class creates or shows it.
	 */
	private LoadingDialog loadingDialog;
	private TextView startMainView;

	/**
	 * Holds the entered values; uploadPeriodData and isMenDateValid read dates and counts from it,
	 * so their results are only meaningful after the listeners have filled it.
	 */
	private PregData pregData;
	/**
	 * Written only through setAge and read only through getAge.
	 */
	private int age;

	/**
	 * These static accessors take the activity explicitly, giving outside code read access to
	 * views, inflater and PregData, and write access to age and the loading dialog.
	 */
	public static TextView getLastDateText(UserInformationActivity activity) {
		return activity.lastDateText;
	}

	public static TextView getMenDayText(UserInformationActivity activity) {
		return activity.menDayText;
	}

	public static TextView getPeriodDayText(UserInformationActivity activity) {
		return activity.periodDayText;
	}

	public static TextView getAgeText(UserInformationActivity activity) {
		return activity.ageText;
	}

	public static PregData getPregData(UserInformationActivity activity) {
		return activity.pregData;
	}

	public static void setAge(UserInformationActivity activity,
			int age) {
		activity.age = age;
	}

	public static int getAge(UserInformationActivity activity) {
		return activity.age;
	}

	public static LayoutInflater getInflater(UserInformationActivity activity) {
		return activity.inflater;
	}

	public static void setLoadingDialog(UserInformationActivity activity,
			LoadingDialog loadingDialog) {
		activity.loadingDialog = loadingDialog;
	}

	public static LoadingDialog getLoadingDialog(
			UserInformationActivity activity) {
		return activity.loadingDialog;
	}

	public static TextView getStartMainView(UserInformationActivity activity) {
		return activity.startMainView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, since each findViewById below searches it.
		this.setContentView(R.layout.activity_user_info);
		lastDateText = (TextView) this.findViewById(R.id.tv_last_date_content);
		menDayText = (TextView) this.findViewById(R.id.tv_men_day_content);
		periodDayText = (TextView) this.findViewById(R.id.tv_men_period_day);
		ageText = (TextView) this.findViewById(R.id.tv_age_content);

		((LinearLayout) this.findViewById(R.id.iv_date_picker))
				.setOnClickListener(clickListener);
		((LinearLayout) this.findViewById(R.id.iv_men_day))
				.setOnClickListener(clickListener);
		((LinearLayout) this.findViewById(R.id.ibtn_date_picker))
				.setOnClickListener(clickListener);
		((TextView) this.findViewById(R.id.tv_age_content))
				.setOnClickListener(clickListener);
		startMainView = (TextView) this.findViewById(R.id.btn_start_main);
		startMainView.setOnClickListener(clickListener);
		((Button) this.findViewById(R.id.btn_not_sure))
				.setOnClickListener(clickListener);
		// A fresh PregData is made on every onCreate, so the listeners must fill it before
		// savePregData or uploadPeriodData read it.
		pregData = new PregData();
		getLayoutInflater();
		inflater = LayoutInflater.from(this);

		// Parses the bundled sample chart data; the result is not used.
		try {
			String testJson = "[{\"10.9\":{\"Yvalue\":0.0,\"isEstimate\":1},\"10.10\":{\"Yvalue\":0.0,\"isEstimate\":1},\"10.11\":{\"Yvalue\":0.0,\"isEstimate\":1},\"10.12\":{\"Yvalue\":0.0,\"isEstimate\":1},\"10.13\":{\"Yvalue\":0.0,\"isEstimate\":1},\"10.14\":{\"Yvalue\":0.05,\"isEstimate\":1},\"10.15\":{\"Yvalue\":0.05,\"isEstimate\":1},\"10.16\":{\"Yvalue\":0.05,\"isEstimate\":1},\"10.17\":{\"Yvalue\":0.05,\"isEstimate\":1},\"10.18\":{\"Yvalue\":0.05,\"isEstimate\":1},\"10.19\":{\"Yvalue\":0.3,\"isEstimate\":1},\"10.20\":{\"Yvalue\":0.3,\"isEstimate\":1},\"10.21\":{\"Yvalue\":0.4,\"isEstimate\":1},\"10.22\":{\"Yvalue\":0.5,\"isEstimate\":1},\"10.23\":{\"Yvalue\":0.8,\"isEstimate\":1},\"10.24\":{\"Yvalue\":0.85,\"isEstimate\":1},\"10.25\":{\"Yvalue\":0.8,\"isEstimate\":1},\"10.26\":{\"Yvalue\":0.8,\"isEstimate\":1},\"10.27\":{\"Yvalue\":0.6,\"isEstimate\":1},\"10.28\":{\"Yvalue\":0.4,\"isEstimate\":1},\"10.29\":{\"Yvalue\":0.05,\"isEstimate\":1},\"10.30\":{\"Yvalue\":0.05,\"isEstimate\":1},\"10.31\":{\"Yvalue\":0.05,\"isEstimate\":1},\"11.1\":{\"Yvalue\":0.05,\"isEstimate\":1},\"11.2\":{\"Yvalue\":0.05,\"isEstimate\":1},\"11.3\":{\"Yvalue\":0.05,\"isEstimate\":1},\"11.4\":{\"Yvalue\":0.05,\"isEstimate\":1},\"11.5\":{\"Yvalue\":0.05,\"isEstimate\":1},\"11.6\":{\"Yvalue\":0.05,\"isEstimate\":1}}]";
			JSONArray testArray = new JSONArray(testJson);
			testArray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built during construction, before onCreate runs, so it receives the activity while every
	 * view field is still null; view access from it is valid only for clicks that arrive after
	 * onCreate.
	 */
	private View.OnClickListener clickListener = new UserInformationClickListener(
			this);

	/**
	 * Shared by the GET in uploadPeriodData and the POST in fetchUserInfo, so a failure in either
	 * reaches the same handler.
	 */
	Response.ErrorListener errorListener = new UserInfoErrorCallback(this);

	public static void callSavePregData(UserInformationActivity activity) {
		activity.savePregData();
	}

	/**
	 * Saving goes to the CycleManager instance for this context; whatever pregData holds at call
	 * time is what is saved.
	 */
	private void savePregData() {
		CycleManager.getInstance(this).saveData(pregData);
	}

	public static void callUploadPeriodData(UserInformationActivity activity) {
		activity.uploadPeriodData();
	}

	/**
	 * Builds the period-data query from pregData: token, timestamp as periodid, dash-formatted
	 * start, end and ovulation dates, and both day counts. It sends it as a GET, where
	 * fetchUserInfo posts.
	 */
	private void uploadPeriodData() {

		// The host comes from a string resource, so both requests target the same server; the
		// access token is read again on each upload.
		String host = getResources().getString(R.string.host);
		String accesstoken = AppUtils.getAccessToken(this);
		String url = new StringBuilder(host)
				.append("/pregnant/pregcast/perioddata?").append("accesstoken")
				.append("=").append(accesstoken).append("&").append("periodid")
				.append("=").append(pregData.getTimeStamp()).append("&")
				.append("startdate").append("=")
				.append(DateUtil.toDashDate(pregData.getMenDatsStr())).append("&")
				.append("enddate").append("=")
				.append(DateUtil.toDashDate(pregData.getEndDate())).append("&")
				.append("mendays").append("=").append(pregData.getMenDays())
				.append("&").append("perioddays").append("=")
				.append(pregData.getPeriodday()).append("&").append("ovuday")
				.append("=").append(DateUtil.toDashDate(pregData.getOvuday()))
				.toString();

		// The cast selects the constructor that takes a JSONObject body, and null means no body is
		// sent; the response goes to UploadPeriodSuccessCallback.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new UploadPeriodSuccessCallback(this), errorListener);
		RequestQueueHolder.getRequestQueue(this).add(request);
	}

	public static void callFetchUserInfo(UserInformationActivity activity) {
		activity.fetchUserInfo();
	}

	private void fetchUserInfo() {
		String host = getResources().getString(R.string.host);
		String url = new StringBuilder(host).append("/pregnant/userinfo")
				.toString();
		// This method adds no parameters of its own; anything the POST carries must come from
		// UserInfoPostRequest, which is given the activity.
		UserInfoPostRequest request = new UserInfoPostRequest(this,
				Request.Method.POST, url, new UserInfoResponseCallback(this),
				errorListener);
		RequestQueueHolder.getRequestQueue(this).add(request);
	}

	public static String callValidateInput(UserInformationActivity activity) {
		return activity.validateInput();
	}

	private String validateInput() {
		// Fields are checked in screen order and only the first empty one is reported: with the
		// date filled and menDayText blank, its message is returned and the later fields are not
		// examined. "ok" means all four passed.
		String info = "ok";
		if (!"".equals("" + lastDateText.getText())
				&& ("" + lastDateText.getText()).length() != 0) {
			if (!"".equals("" + menDayText.getText())
					&& ("" + menDayText.getText()).length() != 0) {
				if (!"".equals("" + periodDayText.getText())
						&& ("" + periodDayText.getText()).length() != 0) {
					// For age, the text 年龄 is rejected the same way as an empty field.
					if (!"".equals("" + ageText.getText())
							&& ("" + ageText.getText()).length() != 0
							&& !"年龄".equals("" + ageText.getText())) {
						info = "ok";
					} else
						info = "请输入年龄!";
				} else
					info = "请输入经期间隔!";
			} else
				info = "请输入经期天数!";
		} else
			info = "请输入最近一次经期 !";
		return info;
	}

	public static boolean callIsMenDateValid(UserInformationActivity activity) {
		return activity.isMenDateValid();
	}

	private boolean isMenDateValid() {
		CalendarDate now = CalendarDate.today();
		CalendarDate menDate = pregData.getMenDate();
		// Accepts a last-period start from up to 40 days back: started 10 days ago gives a window
		// ending 30 days from now, which contains today; started 41 days ago, the window has
		// already closed. A future start is also rejected. Whether the edge days count depends on
		// isBetween.
		CalendarDate fortyDaysAfterMenDate = CalendarDate.addDays(menDate, 40);
		return now.isBetween(menDate, fortyDaysAfterMenDate);
	}

	public static void callSaveStringPref(UserInformationActivity activity,
			String value, String key) {
		activity.saveStringPref(value, key);
	}

	/**
	 * Parameters are value then key, the reverse of putString. The file is private, and commit
	 * writes synchronously on the calling thread.
	 */
	private void saveStringPref(String value, String key) {
		SharedPreferences sharedPreferences = getSharedPreferences("user_data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void callSaveAccessTokenFlag(UserInformationActivity activity,
			Boolean tag) {
		activity.saveAccessTokenFlag(tag);
	}

	private void saveAccessTokenFlag(Boolean tag) {
		// Uses a separate file, first_pref, not saveStringPref's user_data. tag is unboxed for
		// putBoolean, so a null Boolean throws NullPointerException.
		SharedPreferences sharedPreferences = getSharedPreferences("first_pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("get_accesstoken_success", tag);
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
