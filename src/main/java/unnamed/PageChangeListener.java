/*
 * Requests the detail for each newly selected pager page by indexing the fragment's pageIds with
 * the page position, and ignores scroll callbacks. It reaches the fragment through the handler
 * that created it.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final CountDownHandler handler;

    PageChangeListener(CountDownHandler handler)
    {
        this.handler = handler;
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
        this.handler.owner.loadDetail(this.handler.owner.pageIds.get(position));
    }
}
