/*
 * Serves three fragments by position, created once in the constructor, with a fixed page count.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

	/**
	 * getItem returns these same instances every time it is called, rather than building new
	 * fragments.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
		Fragment f1 = new PregForecastFragment();
		Fragment f2 = new CalendarFragment();
		Fragment f3 = new KnowledgeIndicatorFragment();

		fragments.add(f1);
		fragments.add(f2);
		fragments.add(f3);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every notifyDataSetChanged recreates all pages.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		// Fixed at 3, matching the three fragments added in the constructor.
		return 3;
	}

}
