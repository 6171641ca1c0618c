/*
 * Pages a run of MonthFragments, one per month position, under the calendar fragment's child
 * FragmentManager. getItem creates each fragment and wires it to the calendar fragment for date
 * clicks and to the controller's pager. instantiateItem and destroyItem keep a position-keyed
 * cache of live fragments, which the controller and the page listener read through
 * getActiveFragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

class MonthPagerAdapter extends AbstractFragmentPagerAdapter {
	final MonthViewController owner;
	/**
	 * Overwritten by every getItem call, so it holds the most recently created page.
	 */
	private MonthFragment currentFragment;
    //fragment缓存列表，用于刷新
	private SparseArray<MonthFragment> activeFragments = new SparseArray<MonthFragment>();

	public MonthPagerAdapter(MonthViewController controller,
							 Fragment fragment) {
		super(fragment.getChildFragmentManager());
		this.owner = controller;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is rebuilt on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		Log.d("MonthViewProvide", "getItem>>" + position);
		currentFragment = (MonthFragment) MonthFragment.newInstance(position);
		currentFragment.setOnDateClickListener(this.owner.calendarFragment);
		currentFragment.setPager(owner.viewPager);
		return currentFragment;
	}

	/**
	 * 移除缓存中已销毁的fragment
	 */
	 @Override
	 public void destroyItem(ViewGroup container, int position, Object object) {
		 // Removed from the cache before the base class destroys it, so getActiveFragment stops
		 // returning it.
		 activeFragments.remove(position);
		 super.destroyItem(container, position, object);
	 }

	/* 缓存已创建的fragment */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MonthFragment fragment = (MonthFragment) super.instantiateItem(container, position);
		activeFragments.put(position, fragment);

		return fragment;
	}
	
	public Fragment getActiveFragment(int position) {
		// SparseArray returns null for a position that is not currently instantiated.
		return activeFragments.get(position);
	}

	@Override
	public int getCount() {
		// With 1000 positions and the controller starting at 500, there are 500 pages behind the
		// start and 499 ahead.
		return 1000;
	}

}
