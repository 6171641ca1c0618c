/*
 * Click handler that dismisses the PromptDialog it was built with, used for that dialog's OK
 * button.
 */
package unnamed;

import android.view.View;

final class PromptDismissListener implements View.OnClickListener {
	private PromptDialog dialog;

	PromptDismissListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
