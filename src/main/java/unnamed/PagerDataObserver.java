/*
 * Adapter data observer for a VerticalViewPager; onChanged and onInvalidated both call the pager's
 * dataSetChanged, so either signal triggers the same update.
 */
package unnamed;

import android.database.DataSetObserver;

import com.garrevik.pregnant_doctor.ui.view.VerticalViewPager;

public class PagerDataObserver extends DataSetObserver {
    final VerticalViewPager pager;

    private PagerDataObserver(VerticalViewPager viewPager) {
        super();
        this.pager = viewPager;
    }

    public PagerDataObserver(VerticalViewPager viewPager, PagerDataObserver marker) {
        this(viewPager);
    }

    @Override
    public void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
