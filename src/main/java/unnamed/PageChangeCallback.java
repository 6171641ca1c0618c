package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * Called with the previous and new adapter whenever the current page changes.
 */
public interface PageChangeCallback {
    void onPageChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
