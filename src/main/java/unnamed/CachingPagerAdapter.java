/*
 * Pages tips screens: the page total is the count fixed at construction, and each page's fragment
 * is built fresh from its position by TipsDetailFragment.newInstance.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

public class CachingPagerAdapter extends
		CachingFragmentStatePagerAdapter {
	private int count;

	public CachingPagerAdapter(FragmentManager fm,int count) {
		super(fm);
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		Log.d("MyCachingFragmentStatePagerAdapter", "getItem>>");
		return TipsDetailFragment.newInstance(position);
	}
	
}
