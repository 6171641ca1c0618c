/*
 * Key listener that dismisses the dialog on any key event, down or up, and returns false so the
 * event still goes on to normal key handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

public class DialogDismissKeyListener implements DialogInterface.OnKeyListener {
	final BaseActivity activity;
	
	public DialogDismissKeyListener(BaseActivity owner) {
		activity = owner;
	}
	
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			dialog.dismiss();
			return false;
	}

}
