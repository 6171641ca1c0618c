/*
 * Formats numbers to two digits and steps a calendar month by month relative to an offset of 500.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Calendar;

public class CalendarUtil {

	public static String formatTwoDigits(int count) {
		// Pads to at least two digits: 5 gives "05", 123 stays "123".
		return new DecimalFormat("00").format(count);
	}

	/**
	 * 500 returns the current moment untouched; 503 steps three months forward and 497 three back,
	 * each step landing on the 1st.
	 */
	public static Calendar getCalendarOffset(int offset) {
		Calendar c = Calendar.getInstance();

		if (offset > 500) {
			for (int i = 0; i < offset - 500; i++) {
				c = nextMonth(c);
			}
		} else if (offset < 500) {
			for (int i = 0; i < 500 - offset; i++) {
				c = previousMonth(c);
			}
		}

		return c;
	}

	/**
	 * Month -1 wraps to 11 of the previous year; DATE is set to 1 first so a day like 31 cannot
	 * overflow the new month.
	 */
	private static Calendar previousMonth(Calendar c) {
		int month = c.get(Calendar.MONTH);
		int yearNumber = c.get(Calendar.YEAR);
		month = month - 1;
		if(month == -1){
			month = 11;
			yearNumber = yearNumber - 1;
		}
		c.set(Calendar.DATE, 1);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.YEAR, yearNumber);

		return c;
	}

	private static Calendar nextMonth(Calendar c) {
		int month = c.get(Calendar.MONTH);
		int yearNumber = c.get(Calendar.YEAR);
		
		month = month + 1;
		if(month == 12){
			month = 0;
			yearNumber = yearNumber + 1;
		}
		c.set(Calendar.DATE, 1);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.YEAR, yearNumber);

		return c;
	}
}
