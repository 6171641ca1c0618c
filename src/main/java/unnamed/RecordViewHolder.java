/*
 * Holds one report row's child views, found once at inflation and reused through the row's tag.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class RecordViewHolder {

	TextView dateView;
	TextView detectDaysView;
	TextView ovuDayView;
	TextView periodDayView;
	
	TextView textView;
	LinearLayout recordLayout;
	LinearLayout yearLayout;
	TextView menDaysView;
	
	TextView normalView;
}
