/*
 * Click handler that dismisses the activity's back-key dialog, runs the default back-press
 * handling, then finishes the activity.
 */
package unnamed;

import android.view.View;

import com.zalnenex.EricSDK.ZalnenexActivity;

public final class ExitListener implements View.OnClickListener {
	private ZalnenexActivity activity;

	public ExitListener(ZalnenexActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		ZalnenexActivity.getBackKeyDialog(activity).dismiss();
		ZalnenexActivity.callSuperOnBackPressed(activity);
		activity.finish();
	}
}
