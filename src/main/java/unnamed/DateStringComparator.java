/*
 * Sorts month-day strings chronologically by parsing each with CalendarDate.fromMonthDay and
 * comparing the parsed dates rather than the text.
 */
package unnamed;

import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangeAccountActivity;

import java.util.Comparator;

public class DateStringComparator implements Comparator {

    final UserInfoChangeAccountActivity activity;
    
    public DateStringComparator(UserInfoChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object object1, Object object2) {
        // The raw Comparator casts both arguments, so any non-String element throws
        // ClassCastException here.
        return compareDates((String)object1, (String) object2);
    }
    
    public int compareDates(String lhs, String rhs) {
        CalendarDate dateL = CalendarDate.fromMonthDay(lhs);
        CalendarDate dateR = CalendarDate.fromMonthDay(rhs);
        return dateL.compareTo(dateR);
    }
}
