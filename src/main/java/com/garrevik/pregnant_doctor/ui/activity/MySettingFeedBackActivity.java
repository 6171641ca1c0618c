/*
 * Feedback screen that binds its views in onCreate and exposes its private fields and base-class
 * helpers through static methods that take the activity as a parameter. The listener and callback
 * objects created in initViews and createJsonCallback use these methods to read the two edit
 * fields, store the content and contact strings, queue requests and get an error listener. Nothing
 * inside this class copies the edit fields into content or contact; those strings change only
 * through the static setters.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import com.android.volley.Response;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import org.json.JSONObject;

import unnamed.FeedBackCloseListener;
import unnamed.FeedBackResponseCallback;
import unnamed.FeedBackSubmitListener;
import com.android.volley.Request;

public class MySettingFeedBackActivity extends BaseActivity {
	public String tag = MySettingFeedBackActivity.class.getSimpleName();
	
	private ImageView backButton;
	private TextView titleView;
	private EditText contentEdit;
	private EditText contactEdit;
	private String content;
	private String contact;
	private LinearLayout submitButton;

	//供回调类访问的方法
	public static void sendRequest(MySettingFeedBackActivity activity, Request request) {
		activity.addRequest(request);
	}

	public static Response.ErrorListener getErrorListener(MySettingFeedBackActivity activity) {
		return activity.createErrorListener();
	}

	public static EditText getContentEdit(MySettingFeedBackActivity activity) {
		return activity.contentEdit;
	}

	public static EditText getContactEdit(MySettingFeedBackActivity activity) {
		return activity.contactEdit;
	}

	public static void setContent(MySettingFeedBackActivity activity, String content) {
		activity.content = content;
	}

	public static String getContent(MySettingFeedBackActivity activity) {
		return activity.content;
	}

	public static void setContact(MySettingFeedBackActivity activity, String contact) {
		activity.contact = contact;
	}

	public static String getContact(MySettingFeedBackActivity activity) {
		return activity.contact;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
	}
	
	/**
	 * Must run after setContentView, because each findViewById here looks in the activity_feedback
	 * layout. Both listeners receive this activity so they can use the static methods above.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new FeedBackCloseListener(this));
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("意见反馈");
		
		contentEdit = (EditText) findViewById(R.id.etContent);
		contactEdit = (EditText) findViewById(R.id.etContant);
		
		submitButton = (LinearLayout) findViewById(R.id.btnSure);
		submitButton.setOnClickListener(new FeedBackSubmitListener(this));
	}

	/**
	 * Returns a raw Response.Listener, and every call builds a new FeedBackResponseCallback.
	 */
	public static Response.Listener getJsonCallback(MySettingFeedBackActivity activity) {
		return activity.createJsonCallback();
	}

	private Response.Listener<JSONObject> createJsonCallback() {
		return new FeedBackResponseCallback(this);
	}
}
