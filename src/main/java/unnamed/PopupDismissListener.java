/*
 * Click handler that dismisses the PopupDialog it was built with; PopupDialog sets it on its right
 * button.
 */
package unnamed;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {
	private PopupDialog dialog;

	PopupDismissListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
