/*
 * Confirm-button handler for a main-activity dialog: it records through the activity that the
 * photo tip was shown, then dismisses the dialog it was given.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.MainActivity;

public class MainDialogConfirmListener implements View.OnClickListener {
    final MainActivity owner;
    private final Dialog dialog;

    public MainDialogConfirmListener(MainActivity activity, Dialog dialog) {
        this.owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainActivity.markPhotoTipShown(owner);
        dialog.dismiss();
    }
}
