/*
 * Single-button dialog around a view supplied by the caller, centered and sized to 280 by 180
 * density-independent units. onCreate sets the view and wires the OK button both to dismiss and to
 * recolor on touch, so the view must contain the OK button id. PictureTakenListener uses it for
 * the retake prompt.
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

public class PromptDialog extends Dialog {
	TextView okButton;
	private View contentView;
	private static int DEFAULT_WIDTH = 280; // dialog宽度，根据需要自行修改
	private static int DEFAULT_HEIGHT = 180; // dialog高度，根据需要自行修改
	private int dialogWidth = DEFAULT_WIDTH;
	private int dialogHeight = DEFAULT_HEIGHT;
	private View.OnClickListener clickListener = new PromptDismissListener(this);
	/**
	 * Density is read in the constructor and multiplies the dp sizes: at 3.0 the window becomes
	 * 840 by 540 pixels.
	 */
	private float density;

	private static float getDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}

	public PromptDialog(Context context, View resView, int theme) {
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

		okButton = (TextView) contentView.findViewById(ResourceIds.promptOkButton);

		// The click listener is created once per dialog, as a field, and simply dismisses it.
		okButton.setOnClickListener(clickListener);

		okButton.setOnTouchListener(new PromptTouchListener(this));

	}
}
