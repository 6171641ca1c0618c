/*
 * Runs the settings screen. One click handler dispatches by view id to close the screen, open the
 * about or feedback screen, or start an update check. The warning checkbox starts from the
 * "is_warn" value in the private "user_data" preferences, defaulting to true, and reports changes
 * to WarnSwitchListener. preferencesEditor is public and is created before any listener is
 * attached.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;
import com.umeng.update.UmengUpdateAgent;

import unnamed.UpdateCheckListener;
import unnamed.WarnSwitchListener;

public class MySettingActivity extends BaseActivity implements OnClickListener{

	private ImageView backButton;
	private TextView titleText;
	
	SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;

	private RelativeLayout aboutUsItem;
	private RelativeLayout feedbackItem;
	private RelativeLayout checkUpdateItem;
	private CheckBox warmCheckBox;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_mysetting);
		// Must run before initViews, which reads is_warn from these preferences to set the
		// checkbox.
		preferences = getSharedPreferences("user_data", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		initViews();
		bindListeners();
	}

	private void initViews()
	{
		backButton = (ImageView) findViewById(R.id.btnBack);

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("设置");

		aboutUsItem = (RelativeLayout) findViewById(R.id.rlAboutUs);
		feedbackItem = (RelativeLayout) findViewById(R.id.rlFeedback);
		checkUpdateItem = (RelativeLayout) findViewById(R.id.rlCheckUpdate);

		warmCheckBox = (CheckBox) findViewById(R.id.ivWarm);
		// Set before bindListeners attaches WarnSwitchListener, so the stored value is not
		// reported as a user change.
		warmCheckBox.setChecked(preferences.getBoolean("is_warn", true));
	}
	
	private void bindListeners()
	{
		backButton.setOnClickListener(this);
		aboutUsItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		checkUpdateItem.setOnClickListener(this);
		warmCheckBox.setOnCheckedChangeListener(new WarnSwitchListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.rlAboutUs:
			startActivity(new Intent(this,MySettingAboutUsActivity.class));
			break;
		case R.id.rlFeedback:
			startActivity(new Intent(this,MySettingFeedBackActivity.class));
			break;
		case R.id.rlCheckUpdate:
			// The listener is registered before forceUpdate, so the result of this check reaches
			// UpdateCheckListener.
			UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
			UmengUpdateAgent.forceUpdate(this);
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}
