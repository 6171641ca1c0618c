/*
 * Positive-button handler for the delete-message dialog. It removes the message at the
 * long-pressed position from both storage and the on-screen list.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrevik.pregnant_doctor.model.MyMessage;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final MessageLongClickListener listener;

	private final int position;

	DeleteConfirmListener(MessageLongClickListener listener, int pos) {
		this.listener = listener;
		this.position = pos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The message is fetched before removal so the database receives the same object that is
		// then dropped from the list. notifyDataSetChanged redraws the list afterwards.
		MyMessage message = listener.activity.messages.get(position);
		listener.activity.database.delete(message);
		listener.activity.messages.remove(position);
		listener.activity.messageAdapter.notifyDataSetChanged();
	}
}
