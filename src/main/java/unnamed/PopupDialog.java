/*
 * Dialog with two text buttons around a view supplied by the caller, centered and sized to 280 by
 * 180 density-independent units. The view is set and the buttons are looked up in onCreate, so the
 * view must contain both button ids. The right button only dismisses, and the left button's click
 * action is left to the caller.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class PopupDialog extends Dialog {
	TextView rightButton;
	TextView leftButton;
	private View contentView;
	private static int DEFAULT_WIDTH = 280; // dialog宽度，根据需要自行修改
	private static int DEFAULT_HEIGHT = 180; // dialog高度，根据需要自行修改
	private int dialogWidth = DEFAULT_WIDTH;
	private int dialogHeight = DEFAULT_HEIGHT;
	private View.OnClickListener dismissListener = new PopupDismissListener(this);
	/**
	 * Screen density, read once in the constructor, turns the dp sizes into pixels: at a density
	 * of 2.0 the window becomes 560 by 360 pixels.
	 */
	private float density;

	private static float getDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}

	public PopupDialog(Context context, View resView, int theme) {
		super(context, theme);
		density = getDensity(context);
		contentView = resView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		// 调整dialog背景大小
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = (int) (dialogWidth * density);
		layoutParams.height = (int) (dialogHeight * density);
		layoutParams.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(layoutParams);

		leftButton = (TextView) contentView.findViewById(ResourceIds.leftButton);
		rightButton = (TextView) contentView
				.findViewById(ResourceIds.rightButton);

		// 设置点击取消按钮的时间监听

		rightButton.setOnClickListener(dismissListener);

		// 在此处添加事件，不在本dialog内做事件处理

		// 设置点击某按钮事件的监听
		leftButton.setOnTouchListener(new PopupLeftTouchListener(this));
		// The touch listeners only recolor the text and return false, so the click listeners still
		// fire.
		rightButton.setOnTouchListener(new PopupRightTouchListener(this));

	}
}
