/*
 * Builds a tabbed screen. A subclass fills a list of TabInfo entries through initTabs and returns
 * the starting index, and initViews hands both to an IndicatorPagerAdapter, a ViewPager and a
 * TitleIndicator. As the pager moves, its scroll and selection callbacks pass pixel offsets and
 * the new position to the indicator and update currentIndex. settledIndex follows currentIndex
 * once scrolling goes idle. onDestroyView clears and nulls the tab list and the view fields, so
 * onCreateView must rebuild them before the pager callbacks run again. TabInfo carries each tab's
 * id, title, type and fragment class, and builds the fragment on first request.
 */
package com.garrevik.pregnant_doctor.fragements;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.view.TitleIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsFragment;
import unnamed.IndicatorPagerAdapter;
import unnamed.TabInfoCreator;

public abstract class IndicatorFragment extends AnalyticsFragment implements ViewPager.OnPageChangeListener {
	protected ViewPager viewPager;
	protected ArrayList<TabInfo> tabs;
	protected TitleIndicator titleIndicator;
	protected IndicatorPagerAdapter pagerAdapter = null;
	protected int currentIndex = 0;
	/**
	 * The subclass adds its tabs to the empty list it is given and returns the index the pager
	 * opens on.
	 */
	protected abstract int initTabs(List<TabInfo> list);
	/**
	 * Stays -1 until initViews runs. After that it holds the last page the pager came to rest on.
	 */
	protected int settledIndex = -1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_preg_knowledge, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// tabs is non-null here only once initViews has run. It is cleared before being dropped,
		// so the TabInfo entries and their fragments are no longer reachable through this list.
		tabs.clear();
		tabs = null;
		pagerAdapter = null;
		viewPager = null;
		titleIndicator = null;
	}

	private void initViews(View view) {
		tabs = new ArrayList<TabInfo>();
		// initTabs runs before the adapter and indicator are created, so both receive the full
		// list.
		currentIndex = initTabs(tabs);
		Log.d("DxFragmentActivity", "mTabs.size() == " + tabs.size() + ", cur: " + currentIndex);
		pagerAdapter = new IndicatorPagerAdapter(this, getHostActivity().getApplicationContext(), getChildManager(), tabs);
		viewPager = (ViewPager) view.findViewById(R.id.vp_indicator);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// The limit equals the tab count, so every page stays alive; with 4 tabs the limit is 4,
		// more than the 3 neighbours any page can have.
		viewPager.setOffscreenPageLimit(tabs.size());
		titleIndicator = (TitleIndicator) view.findViewById(R.id.pagerindicator);
		titleIndicator.init(currentIndex, tabs, viewPager);
		// The indicator is set up with the same index before the pager jumps to it, so both start
		// on one tab.
		viewPager.setCurrentItem(currentIndex);
		settledIndex = currentIndex;

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int arg2) {
		// Converts the page position into an absolute pixel offset. For example, width 1080,
		// margin 0, position 2 and 300 pixels into the page give 1080 * 2 + 300 = 2460.
		titleIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position
				+ arg2);
	}

	@Override
	public void onPageSelected(int position) {
		titleIndicator.onSwitched(position);
		currentIndex = position;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// settledIndex changes only on idle. During a drag or settle it keeps the page the pager
		// last rested on.
		if(arg0 ==  ViewPager.SCROLL_STATE_IDLE) settledIndex = currentIndex;
	}
	
	
	private static final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
	private static final String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
	    // A fixed entry is written before the superclass saves, so the saved bundle is never
	    // empty.
	    outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
	    super.onSaveInstanceState(outState);
	}

	public static class TabInfo implements Parcelable {

		public static final Creator<TabInfo> CREATOR = new TabInfoCreator();

		private int tabId;
		private String title;
		private int tabType;
		public boolean active;
		public Fragment fragment;
		public boolean selected;
		public Class fragmentClass;

		public TabInfo(int tabId, String tabTitle, int type, Class tabFragmentClass) {
			active = false;
			fragment = null;
			fragmentClass = null;
			selected = false;
			title = tabTitle;
			this.tabId = tabId;
			this.tabType = type;
			this.fragmentClass = tabFragmentClass;
		}

		public TabInfo(int tabId, String tabTitle, Class tabFragmentClass) {
			this(tabId, tabTitle, 0, tabFragmentClass);
		}

		/**
		 * Reads fields in the same order writeToParcel writes them. active, fragment and
		 * fragmentClass are not parcelled, so they keep their defaults: false, null and null.
		 */
		public TabInfo(Parcel in) {
			tabId = in.readInt();
			title = in.readString();
			tabType = in.readInt();
			selected = in.readInt() == 1;
		}


		public String getTitle() {
			return title;
		}

		public int getTabType() {
			return tabType;
		}

		// Creates the fragment lazily from its class on first access
		public Fragment getFragment() {
			// The class needs a public no-argument constructor. If construction throws, the trace
			// is printed, fragment stays null, null is returned, and the next call tries again.
			if (fragment == null) {
				try {
					fragment = ((Fragment) fragmentClass.getConstructor().newInstance());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return fragment;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(tabId);
			dest.writeString(title);
			dest.writeInt(tabType);
			// selected is written as 1 or 0 to match the readInt() == 1 test in the Parcel
			// constructor.
			dest.writeInt(selected ? 1: 0);
		}
	}
}
