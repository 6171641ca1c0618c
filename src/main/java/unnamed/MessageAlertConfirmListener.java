/*
 * Positive-button listener for the news message dialog; onClick is empty, so the button adds
 * nothing to the dialog's own click handling.
 */
package unnamed;

import android.content.DialogInterface;

class MessageAlertConfirmListener implements DialogInterface.OnClickListener {
    final MessageItemClickListener owner;

    MessageAlertConfirmListener(MessageItemClickListener messageItemClickListener) {
        this.owner = messageItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
