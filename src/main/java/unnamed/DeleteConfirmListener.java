package unnamed;

import android.content.DialogInterface;

import com.garrevik.pregnant_doctor.model.MyMessage;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final MessageLongClickListener activity;

	private final int position;

	DeleteConfirmListener(MessageLongClickListener mlcl, int pos) {
		this.activity = mlcl;
		this.position = pos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Removes the message from the database first, then from the in-memory list at the same
		// index, then redraws so the rows match.
		MyMessage mm = activity.activity.messages.get(position);
		activity.activity.database.delete(mm);
		activity.activity.messages.remove(position);
		activity.activity.messageAdapter.notifyDataSetChanged();
	}
}
