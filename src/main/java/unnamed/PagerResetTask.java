package unnamed;

import com.garrevik.pregnant_doctor.ui.view.VerticalViewPager;

/**
 * Sets scroll state 0 first, so populate() runs after the state change.
 */
public class PagerResetTask implements Runnable {
    final VerticalViewPager pager;

    public PagerResetTask(VerticalViewPager viewPager) {
        this.pager = viewPager;
    }

    @Override
    public void run() {
        VerticalViewPager.setScrollState(pager, 0);
        pager.populate();
    }
}
