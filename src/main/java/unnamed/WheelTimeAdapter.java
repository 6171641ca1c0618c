/*
 * Supplies titles for a wheel of consecutive integers from start to end inclusive. Index i stands
 * for start + i and is shown through the format string, as a plain integer when format is null, or
 * as a half-hour clock label when halfHourMode is true. getMaximumLength reports the widest
 * title's character count.
 */
package unnamed;

public class WheelTimeAdapter implements TitledSource {
	private int start;
	private int end;
	private String format;

	public WheelTimeAdapter(int start, int end, String format) {
		this.start = start;
		this.end = end;
		this.format = format;
	}

	public WheelTimeAdapter() {
		this(0, 9);
	}

	public WheelTimeAdapter(int min, int max) {
		this(min, max, null);
	}

	private boolean halfHourMode = false;

	@Override
	public String getTitle(int index) {
		String title = null;
		// Indexes below 0, or at least getCount(), return null instead of throwing.
		if (index >= 0 && index < getCount()) {
			// With start 8 and format "%02d", index 1 gives value 9 and title "09".
			int value = start + index;
			if (halfHourMode) {
				title = halfHourLabel(value);
			} else
				title = format != null ? String.format(format, value) : Integer.toString(value);
		}
		return title;
	}

	/**
	 * Value v gives v/2 hours, plus 30 minutes when v is odd, so 13 is 06:30 and 48 is 24:00; 49
	 * gives 无, and any other value falls back to 00:00.
	 */
	private String halfHourLabel(int value) {
		String title;
		switch (value) {
		case 0:
			title = "00:00";
			break;
		case 1:
			title = "00:30";
			break;
		case 2:
			title = "01:00";
			break;
		case 3:
			title = "01:30";
			break;
		case 4:
			title = "02:00";
			break;
		case 5:
			title = "02:30";
			break;
		case 6:
			title = "03:00";
			break;
		case 7:
			title = "03:30";
			break;
		case 8:
			title = "04:00";
			break;
		case 9:
			title = "04:30";
			break;
		case 10:
			title = "05:00";
			break;
		case 11:
			title = "05:30";
			break;
		case 12:
			title = "06:00";
			break;
		case 13:
			title = "06:30";
			break;
		case 14:
			title = "07:00";
			break;
		case 15:
			title = "07:30";
			break;
		case 16:
			title = "08:00";
			break;
		case 17:
			title = "08:30";
			break;
		case 18:
			title = "09:00";
			break;
		case 19:
			title = "09:30";
			break;
		case 20:
			title = "10:00";
			break;
		case 21:
			title = "10:30";
			break;
		case 22:
			title = "11:00";
			break;
		case 23:
			title = "11:30";
			break;
		case 24:
			title = "12:00";
			break;
		case 25:
			title = "12:30";
			break;
		case 26:
			title = "13:00";
			break;
		case 27:
			title = "13:30";
			break;
		case 28:
			title = "14:00";
			break;
		case 29:
			title = "14:30";
			break;
		case 30:
			title = "15:00";
			break;
		case 31:
			title = "15:30";
			break;
		case 32:
			title = "16:00";
			break;
		case 33:
			title = "16:30";
			break;
		case 34:
			title = "17:00";
			break;
		case 35:
			title = "17:30";
			break;
		case 36:
			title = "18:00";
			break;
		case 37:
			title = "18:30";
			break;
		case 38:
			title = "19:00";
			break;
		case 39:
			title = "19:30";
			break;
		case 40:
			title = "20:00";
			break;
		case 41:
			title = "20:30";
			break;
		case 42:
			title = "21:00";
			break;
		case 43:
			title = "21:30";
			break;
		case 44:
			title = "22:00";
			break;
		case 45:
			title = "22:30";
			break;
		case 46:
			title = "23:00";
			break;
		case 47:
			title = "23:30";
			break;
		case 48:
			title = "24:00";
			break;
		case 49:
			title = "无";
			break;
		default:
			title = "00:00";
		}
		return title;
	}

	@Override
	public int getCount() {
		// Inclusive bounds: 0 to 9 gives 10. If end is below start the count is 0 or negative, and
		// getTitle returns null for every index.
		return end - start + 1;
	}

	@Override
	public int getMaximumLength() {
		int length;
		if (halfHourMode) {
			// Half-hour labels such as 06:30 are five characters.
			length = 5;
		} else {
			// Digit count of the larger magnitude, plus one for the minus sign when start is
			// negative: -12 to 5 gives 2 + 1 = 3. Titles from a format string are not measured.
			length = Math.max(Math.abs(end), Math.abs(start));
			length = Integer.toString(length).length();
			if (start < 0) {
				length++;
			}
		}
		return length;
	}
}
