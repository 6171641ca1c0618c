/*
 * Forwards day-grid taps to the CalendarFragment stored in MonthFragment; if none was set, taps
 * are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class DayItemClickListener implements AdapterView.OnItemClickListener
{
    final MonthFragment owner;

	DayItemClickListener(MonthFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (owner.dateClickListener != null) 
		{
			owner.dateClickListener.onItemClick(parent, view, position, id);
		}
	}
}
