/*
 * Applies knowledge results to the owning CountDownFragment's pager. Message 1 carries the item
 * count: it sets up the pager and requests the first detail. Message 2 carries HTML text and
 * renders it into the page currently shown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;

class CountDownHandler extends Handler
{
    final CountDownFragment owner;

    CountDownHandler(CountDownFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            int length = (Integer) msg.obj;
            this.owner.fragmentManager = this.owner.getChildFragmentManager();
            // The adapter is sized by the array length, which matches pageIds because the list
            // callback adds one id per array item.
            this.owner.pagerAdapter = new CachingPagerAdapter(this.owner.fragmentManager, length);
            this.owner.viewPager.setAdapter(this.owner.pagerAdapter);
            this.owner.viewPager.setOffscreenPageLimit(4);
            this.owner.viewPager.setCurrentItem(0);
            // Page 0 is selected before this listener is attached, so its detail is requested
            // directly on the next line.
            this.owner.viewPager.setOnPageChangeListener(new PageChangeListener(this));
            this.owner.loadDetail(this.owner.pageIds.get(0));

            break;

        case 2:
            String content = (String) msg.obj;
            int curItem = this.owner.viewPager.getCurrentItem();
            // The current page's fragment comes from the adapter cache, and HtmlImageLoader serves
            // as the ImageGetter for img tags in the HTML.
            TipsDetailFragment fragment = (TipsDetailFragment) this.owner.pagerAdapter.getCachedFragment(curItem);
            Spanned spanned = Html.fromHtml(content, new HtmlImageLoader(fragment.getTipsView(), this.owner.getActivity()), null);
            fragment.getTipsView().setText(spanned);
            break;
        }
    }
}
