/*
 * Serves the two guide pages, the method page first and the warm page second. getCount always
 * returns 2, so the pager never asks for another position and never reaches the null default.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentTabAdapter extends FragmentPagerAdapter {

	private static int pageCount = 2;

	public FragmentTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment = null;
		switch (i) {
		case 0:
			fragment = new UseGuideMethodFragment();
			break;
		case 1:
			fragment = new UseGuideWarmFragment();
			break;
		default:
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return pageCount;
	}
}
