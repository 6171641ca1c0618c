/*
 * When the dialog is cancelled, cancels every Volley request tagged with the stored context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class CancelRequestListener implements DialogInterface.OnCancelListener {

	private final Context context;

	CancelRequestListener(Context context) {
		this.context = context;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		RequestQueueHolder.cancelRequests(context);
	}

}
