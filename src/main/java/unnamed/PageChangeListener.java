package unnamed;

import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * Loads the tip detail for each newly selected page. The position indexes pageIds directly.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final CountDownHandler owner;

    PageChangeListener(CountDownHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        Log.d("CountDownFragment", "page select >>" + position);
        this.owner.owner.loadDetail(this.owner.owner.pageIds.get(position));
    }
}
