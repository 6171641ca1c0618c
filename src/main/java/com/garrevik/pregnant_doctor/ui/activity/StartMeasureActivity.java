/*
 * Runs a measuring flow as stacked fragments. onCreate adds a StartMeasureFragment only on a fresh
 * start, because after recreation the fragment manager restores the existing stack. showFragment
 * adds each step to fragment_container and pushes a back-stack entry, so the stack depth tracks
 * the current step. The Back-key handling relies on that count.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garrevik.pregnant_doc.R;

import unnamed.BackClickListener;
import unnamed.StartMeasureFragment;

public class StartMeasureActivity extends FragmentActivity {
	private View.OnClickListener backListener = new BackClickListener(this);
	public FragmentManager flowManager;
	
	private LinearLayout countDownLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_measure);
		
		countDownLayout = (LinearLayout) findViewById(R.id.ll_count_down_activity);

		flowManager = getSupportFragmentManager();
		Button back = (Button) findViewById(R.id.btn_back);
		back.setOnClickListener(backListener);

		if (savedInstanceState == null) {
			showFragment(new StartMeasureFragment());
		}
		
	}
	public LinearLayout getCountDownLayout() {
		return countDownLayout;
	}
	public void showFragment(Fragment fragment) {
		FragmentTransaction transaction = flowManager.beginTransaction();
		// Uses add rather than replace, so earlier fragments stay in the container beneath the new
		// one.
		transaction.add(R.id.fragment_container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back is always consumed and steps back like the on-screen back button. One entry finishes
		// the activity, and three entries reset the countdown background to white.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int count = flowManager.getBackStackEntryCount();
			if (count == 1) {
				finish();
			} else if (count == 3) {
				// With three entries, the reset happens just before the pop that returns to the
				// second step.
				getCountDownLayout().setBackgroundColor(Color.WHITE);
			}
			flowManager.popBackStack();
		} else {
			return (super.onKeyDown(keyCode, event));
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 18 with result 284399 is passed on to this activity's caller. Any other
		// result still finishes the activity without setting a result.
		if (requestCode == 18 && resultCode == 284399) {
			setResult(resultCode, data);
		}
		finish();
	}
}
