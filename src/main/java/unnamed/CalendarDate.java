/*
 * Holds a year, month (1-12) and day triple with parsing from yyyyMMdd, ordering, range checks and
 * day or month arithmetic; the arithmetic goes through java.util.Calendar via DateUtil.calendarOf,
 * so results past a month's end roll into the right month and year.
 */
package unnamed;

import java.util.Calendar;

public class CalendarDate implements Comparable {
	private int month;
	private int year;
	private int day;

	@Override
	public int compareTo(Object another) {
		// Throws ClassCastException when the argument is not a CalendarDate.
		return compareWith((CalendarDate) another);
	}

	public CalendarDate(int y, int m, int d) {
		this.month = m;
		this.year = y;
		this.day = d;
	}

	public CalendarDate(String date) {
		// Expects yyyyMMdd; characters 0-3, 4-5 and 6-7 become year, month and day, and a shorter
		// string throws.
		year = Integer.parseInt(date.substring(0, 4));
		month = Integer.parseInt(date.substring(4, 6));
		day = Integer.parseInt(date.substring(6, 8));
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int d) {
		this.day = d;
	}

	public void setMonth(int m) {
		this.month = m;
	}

	public void setYear(int y) {
		this.year = y;
	}

	public static CalendarDate today() {
		return new CalendarDate(DateUtil.currentYear(), DateUtil.currentMonth(), DateUtil.currentDay());
	}

	/**
	 * Returns -1 when start is after end. Otherwise it returns whole days, rounded so that a
	 * daylight-saving day of 23 or 25 hours counts as one, e.g. March 1 to March 3 gives 2.
	 */
	public static int daysBetween(CalendarDate start, CalendarDate end) {
		if(start.compareWith(end) > 0){
			return -1;
		}
		
		Calendar sCal = DateUtil.calendarOf(start.getYear(), start.getMonth(), start.getDay());
		Calendar eCal = DateUtil.calendarOf(end.getYear(), end.getMonth(), end.getDay());
		long time = Math.abs(sCal.getTimeInMillis() - eCal.getTimeInMillis());
		return (int) Math.round(time / (24 * 60 * 60 * 1000.0));
	}

	public static CalendarDate addDays(CalendarDate calendarDate, int days) {
		Calendar calendar = DateUtil.calendarOf(calendarDate.getYear(), calendarDate.getMonth(), calendarDate.getDay());
		// Calendar months are 0-based, hence the +1 when reading back; lenient rollover carries
		// e.g. day 30 plus 5 into the next month.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public static CalendarDate previousMonth(CalendarDate calendarDate) {
		Calendar calendar = DateUtil.calendarOf(calendarDate.getYear(), calendarDate.getMonth(), calendarDate.getDay());
		// Calendar.add clamps the day to the target month's length, e.g. March 31 minus one month
		// gives February's last day.
		calendar.add(Calendar.MONTH, -1);
		return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public static CalendarDate nextMonth(CalendarDate calendarDate) {
		Calendar calendar = DateUtil.calendarOf(calendarDate.getYear(), calendarDate.getMonth(), calendarDate.getDay());
		calendar.add(Calendar.MONTH, 1);
		return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public boolean isSameDay(CalendarDate another) {
		return compareWith(another) == 0;
	}

	public boolean isOnOrBefore(CalendarDate another) {
		// A null bound counts as open, so isBetween(null, end) only checks the end.
		if (another == null)
			return true;
		return compareWith(another) <= 0;
	}

	public boolean isOnOrAfter(CalendarDate another) {
		if (another == null)
			return true;
		return compareWith(another) >= 0;
	}

	public boolean isBetween(CalendarDate start, CalendarDate end) {
		return isOnOrBefore(end) && isOnOrAfter(start);
	}

	public String getMonthDayString() {
		// No zero padding: month 3, day 5 gives "3.5", which fromMonthDay reads back.
		return month + "." + day;
	}

	public static CalendarDate fromMonthDay(String monthDay) {
		// The dot is escaped because split takes a regex; the year comes from the current date.
		String[] monthDayArr = monthDay.split("\\.");
		int month = Integer.parseInt(monthDayArr[0]);
		int day = Integer.parseInt(monthDayArr[1]);
		int year = DateUtil.currentYear();
		return new CalendarDate(year, month, day);
	}

	public CalendarDate nextDay(CalendarDate date) {
		// Works on the argument, not on this instance.
		return addDays(date, 1);
	}

	@Override
	public String toString() {
		// Renders as yyyyMMdd.
		return DateUtil.formatDate(year, month, day);
	}

	/**
	 * Orders by year, then month, then day, returning the raw difference rather than -1, 0 or 1;
	 * e.g. the 3rd against the 10th of one month gives -7.
	 */
	public int compareWith(CalendarDate another) {
		if (year == another.year) {
			if (month == another.month) {
				return day - another.day;
			} else {
				return month - another.month;
			}
		} else {
			return year - another.year;
		}
	}
}
