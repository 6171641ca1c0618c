/*
 * Pager adapter over a list of IndicatorFragment TabInfo entries, where each position's page is
 * its tab's fragment. instantiateItem writes the fragment returned by the base class back into the
 * tab, so later getItem calls return that instance. Returning POSITION_NONE makes every page
 * rebuild on a data change.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.garrevik.pregnant_doctor.fragements.IndicatorFragment;
import com.garrevik.pregnant_doctor.fragements.IndicatorFragment.TabInfo;

import java.util.ArrayList;

public class IndicatorPagerAdapter extends AbstractFragmentPagerAdapter {
    final IndicatorFragment fragment;
    ArrayList<TabInfo> tabs = null;
    Context context = null;

    public IndicatorPagerAdapter(IndicatorFragment fragment, Context context, FragmentManager fm, ArrayList tabs) {
        super(fm);
        this.fragment = fragment;
        this.tabs = tabs;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list, an out-of-range position or a null tab entry all give null.
        if (tabs != null && position < tabs.size()) {
            TabInfo tab = tabs.get(position);
            if (tab != null) {
                return tab.getFragment();
            }
            return null;
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        if (tabs != null && tabs.size() > 0) {
            return tabs.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Stores the fragment the base class returned so the tab and the pager refer to the same
        // instance.
        TabInfo tabInfo = tabs.get(position);
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        tabInfo.fragment = fragment;
        return fragment;
    }
}
