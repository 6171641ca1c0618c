/*
 * Launch screen. onCreate initializes the TestinAgent, schedules a delayed message on a
 * SplashHandler, then starts the splash animation. navigateNext reads two flags from the
 * first_pref preferences and picks one of three message codes to post after 3000 ms. The static
 * start methods let outside code open the guide, user-information or main screen. Each of those
 * calls finish, so Back does not return to the splash.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.garrevik.pregnant_doc.R;
import com.testin.agent.TestinAgent;

import unnamed.SplashHandler;

public class SplashActivity extends Activity {

	private ImageView splashImage;
	private boolean isFirstLaunch = false;
	private boolean hasAccessToken = false;
	
	private Handler handler = new SplashHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spalsh);
		
		TestinAgent.init(this);
		
		// Called before the animation starts. Because the message is delayed, the animation plays
		// during the 3000 ms wait.
		navigateNext();

		splashImage = (ImageView) findViewById(R.id.ivLoad3);
		Animation splashAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_animation);
		splashImage.startAnimation(splashAnimation);
	}
	private void navigateNext() {
		SharedPreferences sharedPreferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		SharedPreferences spAccessToken = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		// The key includes the version string, so each new version value counts as a first launch
		// again. The flag defaults to true when the key is absent.
		isFirstLaunch = sharedPreferences.getBoolean("isFirstIn"+getString(R.string.version), true);
		// Defaults to false, so a device with no stored flag goes to the user-information code.
		hasAccessToken = spAccessToken.getBoolean("get_accesstoken_success", false);
		
		//1001：引导页，1002：用户信息页，1000：主页
		if(isFirstLaunch){
			handler.sendEmptyMessageDelayed(1001, 3000);
		}else{
			if(!hasAccessToken){
				handler.sendEmptyMessageDelayed(1002, 3000);
			}else{
				handler.sendEmptyMessageDelayed(1000, 3000);
			}
		}
	}
	
	public static void startMain(SplashActivity splashActivity) {
		splashActivity.launchMainActivity();
	}
	
	private void launchMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
	
	public static void startGuided(SplashActivity splashActivity) {
		splashActivity.launchGuidedActivity();
	}
	
	private void launchGuidedActivity() {
		startActivity(new Intent(this, GuidedNewActivity.class));
		finish();
	}
	
	public static void startUserInformation(SplashActivity splashActivity) {
		splashActivity.launchUserInformationActivity();
	}
	
	private void launchUserInformationActivity(){
		startActivity(new Intent(this, UserInformationActivity.class));
		finish();
	}
	
}
