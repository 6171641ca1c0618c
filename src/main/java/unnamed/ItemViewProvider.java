/*
 * Supplies item views, view types, ids, enabled state and a count by position, in the shape of an
 * adapter's callbacks.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewProvider {
	View getView2(int position, View convertView, ViewGroup parent);

	boolean isEnabled(int position);

	int getItemViewType2(int position);

	int getItemId2(int position);

	int getCount();
}
