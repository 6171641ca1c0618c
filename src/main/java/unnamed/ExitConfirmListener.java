/*
 * Confirm action of the back-press dialog: it dismisses the stored dialog, runs the activity's
 * default back handling, then finishes the activity.
 */
package unnamed;

import android.view.View;

import com.zalnenex.EricSDK.ZalnenexActivity;

final class ExitConfirmListener implements View.OnClickListener {
	private BackPressListener owner;

	ExitConfirmListener(BackPressListener o) {
		owner = o;
	}

	@Override
	public final void onClick(View v) {
		ZalnenexActivity.getDialog(owner.activity).dismiss();
		ZalnenexActivity.callSuperOnBackPressed(owner.activity);
		owner.activity.finish();
	}

}
