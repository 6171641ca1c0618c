/*
 * Runs a four-page vertical guide that moves between pages by swipe gestures and their slide and
 * fade animations. onTouchEvent compares the raw Y of touch down and up and starts exit and enter
 * animations on the current and adjacent page. currentPage and canSwipe are public and are not
 * updated here. The helper listeners attached in initViews get the activity, and the public static
 * methods give them access to its private views, animations and actions. The guide ends by saving
 * a per-version "first in" flag and opening UserInformationActivity.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidedHandler;
import unnamed.GuidedForwardAnimationListener;
import unnamed.GuidedBackwardAnimationListener;
import unnamed.GuidedNextClickListener;
import unnamed.GuidedStartClickListener;

/**
 * 期名-引导页
 * 
 */
public class GuidedNewActivity extends BaseActivity {

	/**
	 * Raw screen Y of the last ACTION_DOWN, compared with touchUpY on ACTION_UP to pick the swipe
	 * direction.
	 */
	int touchDownY;
	int touchUpY;
	private LinearLayout guidePage1;
	private LinearLayout guidePage2;
	private LinearLayout guidePage3;
	private LinearLayout guidePage4;
	public List<LinearLayout> pages;
	private Animation inDownToUpAnim,outDownToUpAnim;
	private Animation outUpToDownAnim,inUpToDownAnim;
	private Animation inAlphaAnim,outAlphaAnim;
	private Animation scaleAnim;
	private LinearLayout nextLayout;
	private ImageView startButton,nextButton;
	/**
	 * When false, swipes are ignored; nothing in this class sets it, so other code controls it.
	 */
	public boolean canSwipe = true;
	/**
	 * Index into pages of the visible page, 0 to 3. onTouchEvent reads it but never changes it.
	 */
	public int currentPage = 0;
	private Handler handler = new GuidedHandler(this);

	/**
	 * These static accessors expose private fields to helper classes that hold only an activity
	 * reference.
	 */
	public static LinearLayout getNextLayout(GuidedNewActivity activity) {
		return activity.nextLayout;
	}

	public static ImageView getNextButton(GuidedNewActivity activity) {
		return activity.nextButton;
	}

	public static Animation getInAlphaAnim(GuidedNewActivity activity) {
		return activity.inAlphaAnim;
	}

	public static Animation getOutAlphaAnim(GuidedNewActivity activity) {
		return activity.outAlphaAnim;
	}

	public static Animation getScaleAnim(GuidedNewActivity activity) {
		return activity.scaleAnim;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_new);
		initViews();

	}

	private void initViews() {
		inDownToUpAnim = AnimationUtils.loadAnimation(this, R.anim.guide_in_down_to_up);
		outDownToUpAnim = AnimationUtils.loadAnimation(this, R.anim.guide_out_down_to_up);
		// Only the two exit animations get listeners, so code that runs after a page change hangs
		// off the outgoing page's animation ending.
		outDownToUpAnim.setAnimationListener(new GuidedForwardAnimationListener(this));
		
		inUpToDownAnim = AnimationUtils.loadAnimation(this, R.anim.guide_in_up_to_down);
		outUpToDownAnim = AnimationUtils.loadAnimation(this, R.anim.guide_out_up_to_down);
		outUpToDownAnim.setAnimationListener(new GuidedBackwardAnimationListener(this));
		
		inAlphaAnim =AnimationUtils.loadAnimation(this, R.anim.guid_in_alpha);
		outAlphaAnim =AnimationUtils.loadAnimation(this, R.anim.guid_out_alpha);
		scaleAnim = AnimationUtils.loadAnimation(this, R.anim.guide_scale_animation);
		
		pages = new ArrayList<LinearLayout>();
		
		guidePage1 = (LinearLayout)findViewById(R.id.llGuid01);
		// The first page plays its enter animation at once; the other pages only animate when a
		// swipe reaches them.
		playEnterAnimation(guidePage1);
		pages.add(guidePage1);
		guidePage2 = (LinearLayout)findViewById(R.id.llGuid02);
		pages.add(guidePage2);
		guidePage3 = (LinearLayout)findViewById(R.id.llGuid03);
		pages.add(guidePage3);
		guidePage4 = (LinearLayout)findViewById(R.id.llGuid04);
		pages.add(guidePage4);
		
		startButton = (ImageView)findViewById(R.id.ivStart);
		
		nextLayout = (LinearLayout)findViewById(R.id.llNext);
		nextButton = (ImageView)findViewById(R.id.ivNext);
		// The next button starts its scale animation as soon as the views are set up.
		nextButton.startAnimation(scaleAnim);
		
		nextButton.setOnClickListener(new GuidedNextClickListener(this));
		startButton.setOnClickListener(new GuidedStartClickListener(this));
				
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			
			touchDownY = (int)event.getRawY();
			
			break;
		case MotionEvent.ACTION_UP:
			
			touchUpY = (int)event.getRawY();
			
			System.out.println(touchUpY - touchDownY);
			
			// A drag of more than 50 px counts as a swipe. For example, down at 800 and up at 700
			// gives -100, an upward swipe that moves forward; +100 moves back; anything from -50
			// to 50 does nothing.
			if (touchUpY - touchDownY < -50) {
				// currentPage < 3 keeps currentPage+1 within the four-page list.
				if (canSwipe && currentPage < 3) {
					playExitAnimation(pages.get(currentPage));
					// The next page is made visible before its enter animation starts so the
					// animation can be seen.
					pages.get(currentPage+1).setVisibility(View.VISIBLE);
					
					playEnterAnimation(pages.get(currentPage+1));
				}
				
			} else if(touchUpY - touchDownY > 50){
				
				// currentPage > 0 keeps currentPage-1 from going below index 0.
				if (canSwipe && currentPage > 0) {
					playReturnExitAnimation(pages.get(currentPage));
					pages.get(currentPage-1).setVisibility(View.VISIBLE);
					
					playReturnEnterAnimation(pages.get(currentPage-1));
				}
			}

			
			break;
		}
				
		return super.onTouchEvent(event);
	}

	/**
	 * Static entry point that lets helper classes start a page's enter animation.
	 */
	public static void runEnterAnimation(GuidedNewActivity activity, LinearLayout layout) {
		activity.playEnterAnimation(layout);
	}
	
	private void playEnterAnimation(LinearLayout layout) {
				
		// Each page's first child must be a ViewGroup: its first child slides in from below and
		// its other children fade in. Every direct child, including that first one, also gets the
		// fade-in. The same Animation objects are shared by all the views.
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (i == 0) {
				View parentView = layout.getChildAt(i);
				for (int j = 0; j < ((ViewGroup) parentView).getChildCount(); j++) {
					if (j == 0) {
						((ViewGroup) parentView).getChildAt(j).startAnimation(inDownToUpAnim);
					}else {
						((ViewGroup) parentView).getChildAt(j).startAnimation(inAlphaAnim);
					} 
				}
			}
			
			layout.getChildAt(i).startAnimation(inAlphaAnim);
		}
		
	}

	public static void runExitAnimation(GuidedNewActivity activity, LinearLayout layout) {
		activity.playExitAnimation(layout);
	}
	
	/**
	 * Mirrors playEnterAnimation with the exit animations. The first view's animation carries the
	 * forward listener set in initViews.
	 */
	private void playExitAnimation(LinearLayout layout) {
		
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (i == 0) {
				View parentView = layout.getChildAt(i);
				for (int j = 0; j < ((ViewGroup) parentView).getChildCount(); j++) {
					if (j == 0) {
						((ViewGroup) parentView).getChildAt(j).startAnimation(outDownToUpAnim);
					}else{
						((ViewGroup) parentView).getChildAt(j).startAnimation(outAlphaAnim);
					}
				}
			}
			
			layout.getChildAt(i).startAnimation(outAlphaAnim);
		}
		
	}
	
	/**
	 * Used on the previous page when swiping back: its first child slides in from above instead of
	 * from below.
	 */
	private void playReturnEnterAnimation(LinearLayout layout) {
				
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (i == 0) {
				View parentView = layout.getChildAt(i);
				for (int j = 0; j < ((ViewGroup) parentView).getChildCount(); j++) {
					if (j == 0) {
						((ViewGroup) parentView).getChildAt(j).startAnimation(inUpToDownAnim);
					}else {
						((ViewGroup) parentView).getChildAt(j).startAnimation(inAlphaAnim);
					} 
				}
			}
			
			layout.getChildAt(i).startAnimation(inAlphaAnim);
		}
	}
	
	/**
	 * Exit for a backward swipe; the upward-to-downward animation carries the backward listener.
	 */
	private void playReturnExitAnimation(LinearLayout layout) {
		
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (i == 0) {
				View parentView = layout.getChildAt(i);
				for (int j = 0; j < ((ViewGroup) parentView).getChildCount(); j++) {
					if (j == 0) {
						((ViewGroup) parentView).getChildAt(j).startAnimation(outUpToDownAnim);
					}else{
						((ViewGroup) parentView).getChildAt(j).startAnimation(outAlphaAnim);
					}
				}
			}
			
			layout.getChildAt(i).startAnimation(outAlphaAnim);
		}
	}

	/**
	 * Static entry point that lets helper classes record that the guide has been shown.
	 */
	public static void markGuideShown(GuidedNewActivity activity) {
		activity.saveFirstInFlag();
	}
	
	private void saveFirstInFlag() {
		SharedPreferences preferences = getSharedPreferences("first_pref",
				Context.MODE_PRIVATE);

		// 存入数据
		SharedPreferences.Editor editor = preferences.edit();
		// The key includes the R.string.version text, so each version string has its own first-in
		// flag; commit writes it before the method returns.
		editor.putBoolean("isFirstIn" + getString(R.string.version), false);

		// 提交修改
		editor.commit();
	}

	public static void startUserInformation(GuidedNewActivity activity) {
		activity.openUserInformation();
	}

	private void openUserInformation() {
		// 跳转完善个人信息
		Intent intent = new Intent(GuidedNewActivity.this,UserInformationActivity.class);
		startActivity(intent);
		// Finishing removes the guide from the back stack, so Back from the user information
		// screen does not return to it.
		finish();
	}


}
