/*
 * Negative-button handler for the delete-message dialog; its click does nothing beyond the
 * dialog's own dismissal.
 */
package unnamed;

import android.content.DialogInterface;

class DeleteCancelListener implements android.content.DialogInterface.OnClickListener {

	final MessageLongClickListener listener;

	DeleteCancelListener(MessageLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
