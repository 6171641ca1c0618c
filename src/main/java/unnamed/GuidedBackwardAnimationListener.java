/*
 * Animation listener for a backward guide step. It clears the activity's shared canSwipe flag
 * while the animation runs, then hides the current page and decrements currentPage.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.garrevik.pregnant_doctor.ui.activity.GuidedNewActivity;

public class GuidedBackwardAnimationListener implements Animation.AnimationListener {
    final GuidedNewActivity owner;

    public GuidedBackwardAnimationListener(GuidedNewActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.canSwipe = false;
        // Leaving page 3 shows the next button and its layout again, which the forward listener
        // hid, and restarts the button's scale animation.
        if (owner.currentPage == 3) {
            GuidedNewActivity.getNextButton(owner).startAnimation(GuidedNewActivity.getScaleAnim(owner));
            GuidedNewActivity.getNextLayout(owner).setVisibility(View.VISIBLE);
            GuidedNewActivity.getNextButton(owner).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.pages.get(owner.currentPage).setVisibility(View.GONE);
        owner.currentPage--;
        owner.canSwipe = true;
    }
}
