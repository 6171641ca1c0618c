/*
 * Static date helpers: building Calendars from 1-based year, month and day, reading today's
 * fields, and converting among yyyyMMdd, yyyy-MM-dd and dotted strings. Formatters are made per
 * call and use the default time zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static Calendar now() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		return c;
	}

	/**
	 * Uses Date(year - 1900, month - 1, day), so the result is local midnight and out-of-range
	 * values roll over, e.g. month 13 becomes January of the next year.
	 */
	public static Calendar calendarOf(int year, int month, int date) {
		Calendar c = Calendar.getInstance();
		Date d = new Date(year - 1900, month - 1, date);
		c.setTime(d);
		return c;
	}

	/**
	 * Returns the Chinese name of today's weekday in the default time zone.
	 */
	public static String weekdayName() {
		String weekday = "";

		Calendar c = now();
		switch (c.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			weekday = "星期日";
			break;
		case Calendar.MONDAY:
			weekday = "星期一";
			break;
		case Calendar.TUESDAY:
			weekday = "星期二";
			break;
		case Calendar.WEDNESDAY:
			weekday = "星期三";
			break;
		case Calendar.THURSDAY:
			weekday = "星期四";
			break;
		case Calendar.FRIDAY:
			weekday = "星期五";
			break;
		case Calendar.SATURDAY:
			weekday = "星期六";
			break;
		}

		return weekday;
	}

	public static int currentYear() {
		return now().get(Calendar.YEAR);
	}

	public static int currentMonth() {
		// Calendar.MONTH is 0-based; adding 1 gives 1-12.
		return now().get(Calendar.MONTH) + 1;
	}

	public static int currentDay() {
		return now().get(Calendar.DAY_OF_MONTH);
	}

	public static String todayString() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.format(currentTime);
	}

	/**
	 * Formats epoch milliseconds as 24-hour local time.
	 */
	public static String formatTime(long date) {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		return df.format(new Date(date));
	}

	public static String formatDateMillis(long date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date d1 = new Date(date);
		return df.format(d1);
	}

	public static String formatDate(int year, int month, int day) {
		Date d1 = new Date(year - 1900, month - 1, day);
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		return df.format(d1);
	}

	/**
	 * Reads a yyyy-MM-dd string by position (0-3, 5-6, 8-9) and returns it as yyyyMMdd.
	 */
	public static String toCompactDate(String date) {
		return formatDate(Integer.parseInt(date.substring(0, 4)),
				Integer.parseInt(date.substring(5, 7)),
				Integer.parseInt(date.substring(8, 10)));
	}

	/**
	 * Splits yyyyMMdd by position and rejoins with dashes, keeping leading zeros.
	 */
	public static String toDashDate(String date) {
		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6, 8);

		return year + "-" + month + "-" + day;
	}

	/**
	 * Parsing to int drops leading zeros, so month 03 and day 05 come out as 3 and 5.
	 */
	public static String toDottedDate(String date) {
		int year = Integer.parseInt(date.substring(0, 4));
		int month = Integer.parseInt(date.substring(4, 6));
		int day = Integer.parseInt(date.substring(6, 8));

		return year + "." + month + "." + day;
	}
}
