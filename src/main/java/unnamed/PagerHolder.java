package unnamed;

import com.garrevik.pregnant_doctor.ui.view.VerticalViewPager;

public class PagerHolder {
	final VerticalViewPager pager;
	private ch adapter;

	public PagerHolder(VerticalViewPager pager, ch adapter) {
		this.pager = pager;
		this.adapter = adapter;
	}

	public ch getAdapter() {
		return adapter;
	}

	public void setAdapter(ch adapter) {
		this.adapter = adapter;
	}

	/**
	 * Every page takes the full pager width, so the ratio is always 1 whatever the position.
	 */
	public float getPageWidth(int position) {
		return 1;
	}

}
