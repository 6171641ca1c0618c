/*
 * Dismisses the SizedDialog it was built with whenever the view it is attached to is clicked;
 * SizedDialog attaches it to its cancel button.
 */
package unnamed;

import android.view.View;

/**
 * 取消选择的点击侦听器
 * 
 */
class CancelClickListener implements View.OnClickListener {
	final SizedDialog dialog;

	CancelClickListener(SizedDialog sizedDialog) {
		this.dialog = sizedDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
