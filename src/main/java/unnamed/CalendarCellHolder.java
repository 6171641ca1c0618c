/*
 * Holds a calendar cell's view and its background drawable, tied to the owning CalendarFragment.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

class CalendarCellHolder
{
    final CalendarFragment owner;

    CalendarCellHolder(CalendarFragment owner)
    {
        this.owner = owner;
    }

    Drawable background;
    View view;
}
