/*
 * A Dialog whose window size comes from a width and height in dp, scaled by screen density when
 * onCreate runs and centred on screen. The content view must contain tv_ok and tv_cancel: the
 * constructor looks up the OK button for setOkListener, and onCreate wires the cancel button to
 * dismiss the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

/**
 * 带有大小控制功能的对话框,应用传递布局和尺寸参数即可.
 * 
 */
public class SizedDialog extends Dialog {

	private static int defaultWidth = 300;
	private static int defaultHeight = 200;
	private float density;
	private View contentView;
	private View.OnClickListener cancelListener = new CancelClickListener(this);
	private int width = defaultWidth;
	private int height = defaultHeight;
	private TextView okButton;
	/**
	 * When true, height is applied as raw pixels instead of being multiplied by density.
	 */
	private boolean fixedHeight;

	public SizedDialog(Context context, View contentView, int theme) {
		super(context, theme);
		this.contentView = contentView;
		this.density = readDensity(context);
		okButton = (TextView) contentView.findViewById(R.id.tv_ok);
	}

	private float readDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	// 设置窗口初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// With a density of 2.0, the default 300 by 200 becomes 600 by 400 pixels; a fixed height
		// of 400 stays 400.
		lp.width = (int) (width * density);
		if (fixedHeight) {
			lp.height = height;
		} else {
			lp.height = (int) (height * density);
		}

		// 设置内容区在窗口中居中
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		// 取消按钮点击后关闭对话框
		TextView cancelButton = (TextView) contentView
				.findViewById(R.id.tv_cancel);
		cancelButton.setOnClickListener(cancelListener);
	}

	/**
	 * 设置ok按钮的点击监听器
	 */
	public void setOkListener(View.OnClickListener listener) {
		okButton.setOnClickListener(listener);
	}

	/**
	 * Must be called before the dialog is first shown, because onCreate reads these values only
	 * once.
	 */
	public void setHeightOption(int height, boolean fixed) {
		this.height = height;
		this.fixedHeight = fixed;
		
	}

}
