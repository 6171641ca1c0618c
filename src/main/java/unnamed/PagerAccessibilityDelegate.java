/*
 * Reports a VerticalViewPager to accessibility services as a vertically scrolling pager and
 * carries out their scroll requests. Events and node info both use the pager's class name, and
 * count as scrollable only when the adapter has more than one page. Scroll actions are offered and
 * performed only in directions that canScrollVertically allows, and each one moves the current
 * item by one page.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;

import com.garrevik.pregnant_doctor.ui.view.VerticalViewPager;

public class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final VerticalViewPager pager;

    public PagerAccessibilityDelegate(VerticalViewPager viewPager) {
        super();
        this.pager = viewPager;
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        event.setClassName(VerticalViewPager.class.getName());
        final AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(event);
        recordCompat.setScrollable(hasMultiplePages());
        // For scroll events the item count is the adapter's count, and both from and to index are
        // the current item, e.g. page 3 of 10 reports 10, 3, 3.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
                && VerticalViewPager.adapterHolder(pager).getAdapter() != null) {
            recordCompat.setItemCount(VerticalViewPager.adapterHolder(pager).getAdapter().getCount());
            recordCompat.setFromIndex(VerticalViewPager.currentItemOf(pager));
            recordCompat.setToIndex(VerticalViewPager.currentItemOf(pager));
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(VerticalViewPager.class.getName());
        info.setScrollable(hasMultiplePages());
        // Direction 1 is toward later pages (forward) and -1 toward earlier ones (backward).
        if (pager.canScrollVertically(1)) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        if (pager.canScrollVertically(-1)) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate gets the first chance; only actions it does not handle reach the
        // scroll cases below.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }

        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                if (pager.canScrollVertically(1)) {
                    pager.setCurrentItem(VerticalViewPager.currentItemOf(pager) + 1);
                    return true;
                }
            }
            // Reached when the pager cannot move that way, so the action is reported as not
            // performed.
            return false;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                if (pager.canScrollVertically(-1)) {
                    pager.setCurrentItem(VerticalViewPager.currentItemOf(pager) - 1);
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    private boolean hasMultiplePages() {
        // A null adapter counts as not scrollable.
        return VerticalViewPager.adapterHolder(pager).getAdapter() != null
                && VerticalViewPager.adapterHolder(pager).getAdapter().getCount() > 1;
    }
}
