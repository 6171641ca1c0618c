/*
 * Sorts pager children with non-decor views before decor views, then by ascending position; e.g.
 * positions 3 and 1 compare as 2, putting 1 first.
 */
package unnamed;

import android.view.View;

import com.garrevik.pregnant_doctor.ui.view.VerticalViewPager;

import java.util.Comparator;

public class ViewOrderComparator implements Comparator<View> {
	@Override
	public int compare(View lhs, View rhs) {
		return compareViews(lhs, rhs);
	}

	public int compareViews(View lhs, View rhs) {

		final VerticalViewPager.LayoutParams llp = (VerticalViewPager.LayoutParams) lhs
				.getLayoutParams();
		final VerticalViewPager.LayoutParams rlp = (VerticalViewPager.LayoutParams) rhs
				.getLayoutParams();
		if (llp.isDecor != rlp.isDecor) {
			return llp.isDecor ? 1 : -1;
		}
		return llp.position - rlp.position;
	}
}
