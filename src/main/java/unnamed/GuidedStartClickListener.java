/*
 * Click listener that, on each tap, hands the GuidedNewActivity it was built with to two static
 * helpers of that activity.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.GuidedNewActivity;

public class GuidedStartClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, so every tap acts on the same activity.
     */
    final GuidedNewActivity owner;

    public GuidedStartClickListener(GuidedNewActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        // Saves the first-launch marker, then opens the user-information screen.
        GuidedNewActivity.markGuideShown(owner);
        GuidedNewActivity.startUserInformation(owner);
    }
}
