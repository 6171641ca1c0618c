/*
 * Next-button handler for the guide. When no transition is running, it starts the exit animation
 * on the current page, then makes the following page visible and starts its enter animation.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.GuidedNewActivity;

public class GuidedNextClickListener implements View.OnClickListener {
    final GuidedNewActivity owner;

    public GuidedNextClickListener(GuidedNewActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        if (!owner.canSwipe) return;
        // Only pages up to index 3 are entered, so a tap while on page 3 does nothing; e.g.
        // currentPage 1 exits page 1 and enters page 2.
        if (owner.currentPage < 3) { // do anim forward
            GuidedNewActivity.runExitAnimation(owner, owner.pages.get(owner.currentPage));
            owner.pages.get(owner.currentPage + 1).setVisibility(View.VISIBLE);
            GuidedNewActivity.runEnterAnimation(owner, owner.pages.get(owner.currentPage + 1));
        }
    }
}
