package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentStatePagerAdapter that keeps the fragments it has instantiated, so a page's fragment can
 * be found by position while it is alive.
 */
public abstract class CachingFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
	private final SparseArray<Fragment> cachedFragments = new SparseArray<Fragment>();

	public CachingFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		cachedFragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		cachedFragments.remove(position);
		super.destroyItem(container, position, object);
	}

	public Fragment getCachedFragment(int position) {
		return cachedFragments.get(position);
	}
}
