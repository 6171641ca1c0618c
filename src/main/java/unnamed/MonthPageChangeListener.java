/*
 * On each page selection, writes the page's year and month to the controller's title and passes
 * the position to that page's cached fragment; the scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import java.util.Calendar;

class MonthPageChangeListener implements ViewPager.OnPageChangeListener {
	final MonthViewController owner;

	MonthPageChangeListener(MonthViewController owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Calendar calendar = CalendarUtil.getCalendarOffset(position);
		
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(calendar.get(Calendar.YEAR));
		sBuilder.append("-");
		// Calendar.MONTH counts from 0, so the +1 turns a value of 2 into month 3 before two-digit
		// formatting.
		sBuilder.append(CalendarUtil.formatTwoDigits(calendar.get(Calendar.MONTH)+1));
		owner.monthTitle.setText(sBuilder.toString());
		// Relies on the adapter having cached this position in instantiateItem.
		MonthFragment fragment = (MonthFragment) owner.adapter
				.getActiveFragment(position);
		fragment.getAdapter().setMonthPosition(position);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
