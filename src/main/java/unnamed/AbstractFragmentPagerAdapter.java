package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that represents each page as a {@link Fragment}; pages that
 * leave the pager are detached rather than removed.
 */
public abstract class AbstractFragmentPagerAdapter extends ch {
    private final m fragmentManager;
    private z transaction = null;
    private Fragment currentFragment = null;

    /**
     * Constructor.
     *
     * @param manager fragment manager used for the page transactions
     */
    public AbstractFragmentPagerAdapter(m manager) {
        fragmentManager = manager;
    }

    @Override
    public void a(ViewGroup container) {
    	
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // One transaction is shared across calls until b(ViewGroup) commits it and sets it back to
        // null.
        if (transaction == null) {
            transaction = fragmentManager.a();
        }

        long itemId = getItemId(position);

        // The tag joins container id and item id, so getItemId must stay unique and stable for a
        // page to be found again.
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.a(name);
        // A fragment already registered under that tag is reused instead of calling getItem.
        if (fragment != null) {
            transaction.c(fragment);
        } else {
            fragment = getItem(position);
            transaction.a(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        if (fragment != currentFragment) {
            fragment.b(false);
            fragment.c(false);
        }

        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.a();
        }

        transaction.b((Fragment) object);
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // The flags change only when the primary item differs, so repeated calls for the same page
        // do nothing.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.b(false);
                currentFragment.c(false);
            }
            if (fragment != null) {
                fragment.b(true);
                fragment.c(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void b(ViewGroup container) {
        if (transaction != null) {
            transaction.b();
            transaction = null;
            fragmentManager.b();
        }
    }

    @Override
    public boolean a(View view, Object object) {
        return ((Fragment) object).i() == view;
    }

    @Override
    public Parcelable a() {
        return null;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    /**
     * Return the {@link Fragment} associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    /**
     * Return a unique identifier for the item at the given position.
     *
     * <p>The default implementation returns the given position.</p>
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * View id 7 and index 3 give "android:switcher:7:3".
     */
    private static String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }
}
