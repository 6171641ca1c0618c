/*
 * Builds a left-side SlidingMenu over an activity, fills its header with a greeting for the stored
 * user, and routes taps on the menu's entries to other activities. createSlidingMenu attaches the
 * menu and then binds its views, registering this object as the click listener for every entry.
 * The greeting TextView is kept in a static field so that setUserName can rewrite it without a
 * reference to the helper; the constructor also stores the activity in the static appContext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.activity.MallActivity;
import com.garrevik.pregnant_doctor.ui.activity.MyMessageCenterActivity;
import com.garrevik.pregnant_doctor.ui.activity.MyRecordActivity;
import com.garrevik.pregnant_doctor.ui.activity.MySettingActivity;
import com.garrevik.pregnant_doctor.ui.activity.MyTaskActivity;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoAcitivity;
import com.garrevik.pregnant_doctor.ui.activity.UserUseGuideActivity;
import com.garrevik.pregnant_doctor.ui.view.RoundImageView;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingMenuHelper implements View.OnClickListener {
	static Context appContext;
	private final Activity activity;
	SlidingMenu slidingMenu;
	private RoundImageView userPic;

	private RelativeLayout myRecordLayout;
	private RelativeLayout myTaskLayout;
	private RelativeLayout messageLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout goMallLayout;
	private ImageView goUserInfoView;
	private TextView useGuideView;
	/**
	 * Static and shared by every instance, so setUserName writes to the view bound by the most
	 * recent menu.
	 */
	private static TextView userNameView;


	public SlidingMenuHelper(Activity activity) {
		this.activity = activity;
		appContext = activity;
	}

	public SlidingMenu createSlidingMenu() {
		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMode(SlidingMenu.LEFT);
		// 设置触摸屏幕的模式
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// 设置滑动菜单视图的宽度
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		slidingMenu.setFadeDegree(0.35f);
		// SLIDING_CONTENT makes the menu slide the activity's content area rather than the whole
		// window.
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		// 为侧滑菜单设置布局
		slidingMenu.setMenu(R.layout.sliding_menu);
		// Runs after setMenu, since every findViewById here searches the menu layout.
		bindMenuViews();

		return slidingMenu;
	}

	private void bindMenuViews() {
		userNameView = (TextView) slidingMenu.findViewById(R.id.user_name);
		
		// Reads the user record stored under id 1 and puts the same greeting prefix that
		// setUserName uses before its username.
		userNameView.setText("Hi,亲爱的" + DatabaseHolder.getDatabase(activity).findById(1, UserInfos.class).getUsername());
		
		userPic = (RoundImageView) slidingMenu.findViewById(R.id.user_pic);
		goUserInfoView = (ImageView) slidingMenu
				.findViewById(R.id.ivGoUserInfo);
		goUserInfoView.setOnClickListener(this);

		myRecordLayout = (RelativeLayout) slidingMenu
				.findViewById(R.id.rlMyRecord);
		myTaskLayout = (RelativeLayout) slidingMenu
				.findViewById(R.id.rlMyTask);
		messageLayout = (RelativeLayout) slidingMenu
				.findViewById(R.id.rlMessage);
		settingLayout = (RelativeLayout) slidingMenu
				.findViewById(R.id.rlSetting);
		goMallLayout = (RelativeLayout) slidingMenu
				.findViewById(R.id.rlGoMall);
		useGuideView = (TextView) slidingMenu.findViewById(R.id.tvUseGuide);
		// One listener, this object, serves all eight views; onClick tells them apart by view id.
		userNameView.setOnClickListener(this);
		userPic.setOnClickListener(this);
		myRecordLayout.setOnClickListener(this);
		myTaskLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		goMallLayout.setOnClickListener(this);
		useGuideView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Three ids (the picture, the name and the arrow image) all open the user info screen. The
		// task and message entries use startActivityForResult with request code 18, so their
		// results return to the activity's onActivityResult under that code.
		switch (v.getId()) {
		case R.id.user_pic:
			activity.startActivity(new Intent(activity,
					UserInfoAcitivity.class));
			break;
		case R.id.user_name:
			activity.startActivity(new Intent(activity,
					UserInfoAcitivity.class));
			break;
		case R.id.ivGoUserInfo:
			activity.startActivity(new Intent(activity,
					UserInfoAcitivity.class));
			break;
		case R.id.rlMyRecord:
			activity.startActivity(new Intent(activity, MyRecordActivity.class));
			break;
		case R.id.rlMyTask:
			activity.startActivityForResult(new Intent(activity, MyTaskActivity.class), 18);
			break;
		case R.id.rlMessage:
			activity.startActivityForResult(new Intent(activity, MyMessageCenterActivity.class), 18);
			break;
		case R.id.rlSetting:
			activity.startActivity(new Intent(activity, MySettingActivity.class));
			break;
		case R.id.rlGoMall:
			activity.startActivity(new Intent(activity, MallActivity.class));
			break;
		case R.id.tvUseGuide:
			activity.startActivity(new Intent(activity, UserUseGuideActivity.class));
			break;
		}
	}
	
	/**
	 * Works only after createSlidingMenu has bound userNameView; until then the static field is
	 * still null.
	 */
	public static void setUserName(String userName){
		userNameView.setText("Hi,亲爱的" + userName);
	}
}
