/*
 * Pairs a vertical pager with a replaceable adapter; every position reports a page width of 1, one
 * full page.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;

import com.garrevik.pregnant_doctor.ui.view.VerticalViewPager;

public class PagerHolder {
	final VerticalViewPager pager;
	private PagerAdapter adapter;

	public PagerHolder(VerticalViewPager pager, PagerAdapter adapter) {
		this.pager = pager;
		this.adapter = adapter;
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	public float getPageWidth(int position) {
		return 1;
	}

}
