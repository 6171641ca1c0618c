/*
 * Click handler that builds a confirmation dialog on the activity. It inflates the exit layout,
 * wraps it in a PopupDialog stored on the activity, fills in the title and message, and wires the
 * left button to ExitConfirmListener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.zalnenex.EricSDK.ZalnenexActivity;

public final class BackPressListener implements View.OnClickListener {
	final ZalnenexActivity activity;

	public BackPressListener(final ZalnenexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		View dialogView = activity.getLayoutInflater().inflate(
				ResourceIds.exitDialogLayout, null);
		// The dialog is stored on the activity before it is shown so that ExitConfirmListener can
		// fetch it later and dismiss it.
		ZalnenexActivity.setDialog(activity, new PopupDialog(activity, dialogView,
				ResourceIds.dialogTheme));
		((TextView) dialogView.findViewById(ResourceIds.exitTitleText))
				.setText("系统提示");
		((TextView) dialogView.findViewById(ResourceIds.exitMessageText))
				.setText("确定不测试直接返回吗?");

		((TextView) dialogView.findViewById(ResourceIds.leftButton))
				.setOnClickListener(new ExitConfirmListener(this));

		// With cancel disabled, only the dialog's buttons close it; PopupDialog wires its right
		// button to dismiss.
		ZalnenexActivity.getDialog(activity).setCancelable(false);
		ZalnenexActivity.getDialog(activity).show();
	}
}
