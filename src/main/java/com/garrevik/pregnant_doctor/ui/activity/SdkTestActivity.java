/*
 * Test screen with one text field and an OK button. The click goes to an SdkTestClickListener
 * built with this activity, which can reach the field through the static getTestEdit.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garrevik.pregnant_doc.R;

import unnamed.SdkTestClickListener;

public class SdkTestActivity extends Activity{

	private View.OnClickListener clickListener = new SdkTestClickListener(this);
	private EditText testEdit;
	
	public static EditText getTestEdit(SdkTestActivity activity) {
		return activity.testEdit;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_count);
		
		testEdit = (EditText) findViewById(R.id.et_test);
		Button okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(clickListener);
	}

}
