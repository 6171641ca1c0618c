/*
 * Full-screen portrait camera screen. onCreate measures the display, writes the screen, preview
 * and picture sizes and the box geometry into static CameraConfig fields, then wires up the views,
 * the CameraController singleton, a preview surface callback, a pre-draw listener and the click
 * and touch listeners. Those helper classes receive the activity and reach its private fields
 * through public static accessors that take the activity as an argument. The back key opens a
 * confirmation dialog instead of leaving. The "zalnenex" intent extra chooses mode 1 or 2, which
 * is copied into static StripAnalyzer.mode.
 */
package com.zalnenex.EricSDK;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.CameraConfig;
import unnamed.CameraController;
import unnamed.ExitListener;
import unnamed.CaptureButtonTouchListener;
import unnamed.StripAnalyzer;
import unnamed.PopupDialog;
import unnamed.PreviewLayoutListener;
import unnamed.PreviewSurfaceCallback;
import unnamed.ResourceIds;
import unnamed.BackButtonTouchListener;
import unnamed.StartCaptureListener;
import unnamed.BackPressListener;

public class ZalnenexActivity extends Activity {
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private CameraController controller;
	private PopupDialog dialog;
	private PopupDialog backKeyDialog;
	private ImageView actionImage;
	private ImageView frameImage;
	private ImageView backButton;
	private TextView hintText;

	/**
	 * Comes from the "zalnenex" intent extra; only 1 and 2 are accepted.
	 */
	private int mode = 1;
	/**
	 * Each of these static accessors returns a field as it stands, so it is null until onCreate,
	 * setDialog or a back press assigns it. backKeyDialog, for example, is null until the first
	 * back press.
	 */
	public static ImageView getFrameImage(ZalnenexActivity act) {
		return act.frameImage;
	}
	public static void setDialog(ZalnenexActivity act, PopupDialog diag) {
		act.dialog = diag;
	}
	public static ImageView getBackButton(ZalnenexActivity act) {
		return act.backButton;
	}
	public static TextView getHintText(ZalnenexActivity act) {
		return act.hintText;
	}
	public static ImageView getActionImage(ZalnenexActivity act) {
		return act.actionImage;
	}
	public static CameraController getController(ZalnenexActivity act) {
		return act.controller;
	}
	public static SurfaceHolder getSurfaceHolder(ZalnenexActivity act) {
		return act.surfaceHolder;
	}
	public static PopupDialog getDialog(ZalnenexActivity act) {
		return act.dialog;
	}
	/**
	 * Runs Activity.onBackPressed through the private helper, which skips this class's override
	 * that shows the dialog.
	 */
	public static void callSuperOnBackPressed(ZalnenexActivity act) {
		act.superOnBackPressed();
	}
	public static PopupDialog getBackKeyDialog(ZalnenexActivity act) {
		return act.backKeyDialog;
	}	
	
	@Override
	public void onBackPressed() {
		// Every press inflates a fresh view and replaces backKeyDialog with a new dialog.
		LayoutInflater inflater = getLayoutInflater();
		View DialogView  = inflater.inflate(ResourceIds.exitDialogLayout, null);
		backKeyDialog = new PopupDialog(this, DialogView, ResourceIds.dialogTheme );
		final TextView head = (TextView) DialogView.findViewById(ResourceIds.exitTitleText);  
		head.setText("系统提示");  
		final TextView content = (TextView) DialogView.findViewById(ResourceIds.exitMessageText);  
		content.setText("确定不测试直接返回吗?");  
		// Only the left button gets a listener here; ExitListener receives the activity.
		TextView btnyes = (TextView) DialogView.findViewById(ResourceIds.leftButton);  
		btnyes.setOnClickListener(new ExitListener(this));  
		// Not cancelable, so the back key does not dismiss the dialog.
		backKeyDialog.setCancelable(false);//设置不可取消
        backKeyDialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
    	WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(ResourceIds.mainLayout);
		Display display = this.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// The preview and picture sizes are both set equal to the screen size in pixels.
		int width = outMetrics.widthPixels, height = outMetrics.heightPixels;
		CameraConfig.screenWidth = width;
		CameraConfig.screenHeight = height;
		CameraConfig.previewHeight = height;
		CameraConfig.previewWidth = width;
		CameraConfig.pictureHeight = height;
		CameraConfig.pictureWidth = width;
		// scale relative to a 720x1280 reference screen
		float scaleX = (float)width/720.0f;
		float scaleY = (float)height/1280.0f;
		// The shared scale uses only the horizontal factor.
		CameraConfig.scale = scaleX;
		// The left and top offsets are unscaled, while the width and height are scaled. At
		// 1080x1920, both factors are 1.5: boxLeft = 540 - 55 + 20 = 505, boxRight = (int)(505 +
		// 165.0) = 670, boxTop = 960 - 100 + 65 = 925, and boxBottom = (int)(925 + 37.5) = 962.
		CameraConfig.boxLeft = width/2 - 110/2 + (55 - 35);
		CameraConfig.boxTop = height/2 - 200/2 + (65);
		CameraConfig.boxRight = (int) (CameraConfig.boxLeft + 110*scaleX);
		CameraConfig.boxBottom = (int) (CameraConfig.boxTop + 25*scaleY);
		
		surfaceView = (SurfaceView) findViewById(ResourceIds.surfaceView);
		actionImage = (ImageView) findViewById(ResourceIds.actionImage);
		frameImage = (ImageView) findViewById(ResourceIds.frameImage);
		backButton = (ImageView) findViewById(ResourceIds.backButton);
		hintText = (TextView) findViewById(ResourceIds.hintText);
		findViewById(ResourceIds.containerView);
		controller = CameraController.getInstance(this);
		
		// The pre-draw listener runs after layout and before each frame of frameImage is drawn,
		// and it receives the vertical factor.
		frameImage.getViewTreeObserver().addOnPreDrawListener(new PreviewLayoutListener(this, scaleY));
				
		surfaceHolder = surfaceView.getHolder();
		// Sized to the screen so the surface matches the preview dimensions stored above.
		surfaceHolder.setFixedSize(CameraConfig.screenWidth, CameraConfig.screenHeight);
		surfaceHolder.addCallback(new PreviewSurfaceCallback(this));
		
		// Defaults to 1 when the "zalnenex" extra is absent. finish() does not return, so the code
		// below still runs.
		mode = getIntent().getIntExtra("zalnenex", 1);
		// For any other value, StripAnalyzer.mode is left unchanged because neither branch below
		// matches.
		if(mode != 1 && mode != 2) {
			Toast.makeText(this, "请传入一个正确的参数！", Toast.LENGTH_SHORT).show();
			finish();
		} 
		if(mode == 1) {
			// StripAnalyzer.mode is static and outlives this activity.
			StripAnalyzer.mode = 1;
		} else if (mode == 2) {
			StripAnalyzer.mode = 2;
		}
		// On each view the touch listener runs first; if it returns true, the click listener is
		// not called.
		actionImage.setOnClickListener(new StartCaptureListener(this));
		actionImage.setOnTouchListener(new CaptureButtonTouchListener(this));
		backButton.setOnClickListener(new BackPressListener(this));
		backButton.setOnTouchListener(new BackButtonTouchListener(this));
	}
	/**
	 * Static methods cannot call super, so callSuperOnBackPressed goes through this instance
	 * method.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		// Only delegates to the superclass.
		super.onDestroy();
	}
	
	
}
