package unnamed;

import android.view.View;

/**
 * Closes the prompt dialog when OK is clicked.
 */
final class PromptDismissListener implements View.OnClickListener {
	private PromptDialog d;

	PromptDismissListener(PromptDialog dialog) {
		d = dialog;
	}

	@Override
	public final void onClick(View v) {
		d.dismiss();
	}

}
