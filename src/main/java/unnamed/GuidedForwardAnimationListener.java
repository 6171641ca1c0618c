/*
 * Animation listener for a forward guide step. canSwipe stays false from start to end, so taps on
 * next are ignored mid-transition; at the end the current page is hidden and currentPage is
 * incremented.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.garrevik.pregnant_doctor.ui.activity.GuidedNewActivity;

public class GuidedForwardAnimationListener implements Animation.AnimationListener {
    final GuidedNewActivity owner;

    public GuidedForwardAnimationListener(GuidedNewActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.canSwipe = false;
        // Going from page 2 to page 3, the last page the next handler advances to, stops the next
        // button's animation and hides the button and its layout.
        if (owner.currentPage == 2) {
            GuidedNewActivity.getNextButton(owner).clearAnimation();
            GuidedNewActivity.getNextLayout(owner).setVisibility(View.GONE);
            GuidedNewActivity.getNextButton(owner).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.pages.get(owner.currentPage).setVisibility(View.GONE);
        owner.currentPage++;
        owner.canSwipe = true;
    }
}
