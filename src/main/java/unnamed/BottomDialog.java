/*
 * Shows a caller-supplied view in a themed dialog pinned to the bottom of the screen, which a
 * touch outside it cancels. The constructor does all setup through configureWindow, so show and
 * dismiss only toggle the one Dialog instance held here.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garrevik.pregnant_doc.R;

/**
 * 显示在底部的对话框
 */
public class BottomDialog {
	private Dialog dialog;
	private DialogInterface.OnCancelListener cancelListener;

	public BottomDialog(Context context, View contentView,
						DialogInterface.OnCancelListener cancelListener) {
		dialog = new Dialog(context, R.style.MMTheme_DataSheet);
		// A minimum width far beyond common screen widths makes the content ask for the full width
		// the window allows.
		contentView.setMinimumWidth(10000);
		this.cancelListener = cancelListener;
		configureWindow(contentView);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	private void configureWindow(View view) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		// With bottom gravity, y counts up from the bottom edge, so this large negative offset
		// pushes the window down against that edge.
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		// Hands the edited attributes back to the dialog so its window takes the new position and
		// gravity.
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		// A null listener leaves the dialog's own cancel handling in place; outside touches still
		// cancel it.
		if (cancelListener != null) {
			dialog.setOnCancelListener(cancelListener);
		}
		dialog.setContentView(view);
	}

}
