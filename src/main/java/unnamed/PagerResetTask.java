package unnamed;

import android.support.v4.view.ViewPager;

import com.garrevik.pregnant_doctor.ui.view.VerticalViewPager;

/**
 * Sets the idle scroll state first, so populate() runs after the state change.
 */
public class PagerResetTask implements Runnable {
    final VerticalViewPager pager;

    public PagerResetTask(VerticalViewPager viewPager) {
        this.pager = viewPager;
    }

    @Override
    public void run() {
        VerticalViewPager.setScrollState(pager, ViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}
