/*
 * Owns the month ViewPager, its adapter and the month title, and moves between months.
 * createViewPager inflates the grid layout, builds a new adapter and starts at page 500;
 * bindViewPager does the same but reuses the adapter from an earlier createViewPager.
 * MonthPageChangeListener and MonthPagerAdapter read the package-private fields, so setMonthTitle
 * must be called before the user changes page.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

public class MonthViewController {

	MonthPagerAdapter adapter;
	ViewPager viewPager;
	TextView monthTitle;
	/**
	 * Created with the instance, so both view builders attach the same listener object.
	 */
	private ViewPager.OnPageChangeListener pageListener = new MonthPageChangeListener(this);
	private Context context;
	CalendarFragment calendarFragment;

	public MonthViewController(Context context, CalendarDate date,
							   CalendarFragment calendarFragment) {
		this.context = context;
		this.calendarFragment = calendarFragment;
	}

	public void setMonthTitle(TextView monthTitle) {
		this.monthTitle = monthTitle;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * 刷新当前页面
	 */
	public void refreshCurrentPage() {
		MonthFragment fragment = (MonthFragment) adapter
				.getActiveFragment(viewPager.getCurrentItem());
		// Skips the refresh when the adapter has not yet cached the current page.
		if (fragment != null) {
			fragment.getAdapter().setMonthPosition(viewPager.getCurrentItem());
		}
	}

	/**
	 * 只生成viewpager,使用已有的adapter
	 */
	public View bindViewPager() {
		View parentView = LayoutInflater.from(context).inflate(
				R.layout.grid_view, null);
		viewPager = (ViewPager) parentView.findViewById(R.id.mViewpager);
		// Shares the adapter built by a previous createViewPager call with this new pager.
		viewPager.setAdapter(adapter);
		// 设置起始显示当前月份
		viewPager.setCurrentItem(500);
		// The listener is attached after setCurrentItem(500), so the initial jump fires no
		// callback; the title is written only on later page changes.
		viewPager.setOnPageChangeListener(pageListener);
		return parentView;
	}

	public View createViewPager() {
		View parentView = LayoutInflater.from(context).inflate(
				R.layout.grid_view, null);
		viewPager = (ViewPager) parentView.findViewById(R.id.mViewpager);
		adapter = new MonthPagerAdapter(this, calendarFragment);
		viewPager.setAdapter(adapter);
		// 设置起始显示当前月份
		viewPager.setCurrentItem(500);
		viewPager.setOnPageChangeListener(pageListener);
		return parentView;
	}

	/**
	 * 显示上一个月
	 */
	public void previousMonth() {
		// ViewPager clamps the target to the range 0 to getCount()-1, so on the first or last page
		// this stays put.
		viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
	}

	/**
	 * 显示下一个月
	 */
	public void nextMonth() {
		// Moves one month ahead; on the last page the clamp keeps the pager where it is.
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
	}

}
