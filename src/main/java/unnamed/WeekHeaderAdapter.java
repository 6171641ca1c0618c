/*
 * Supplies seven fixed labels to a list or grid: count, item and id all come from the WEEK array,
 * and each cell is a centred TextView showing the label at its position.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Weekday labels above the month grid, Sunday first like the CalendarAdapter grid.
 */
class WeekHeaderAdapter extends BaseAdapter {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	final MonthFragment owner;
	private Context context;

	WeekHeaderAdapter(MonthFragment owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public int getCount() {
		return WEEK.length;
	}

	@Override
	public Object getItem(int position) {
		return WEEK[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its old label, so gravity and text are set again on every call,
		// not only when the view is first created.
		TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
		text.setGravity(Gravity.CENTER);
		text.setText(WEEK[position]);
		return text;
	}
}
