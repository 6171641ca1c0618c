/*
 * An empty abstract base for AdapterView item click listeners; each concrete subclass must supply
 * onItemClick.
 */
package unnamed;

import android.widget.AdapterView;

public abstract class AbstractItemClickListener implements
		AdapterView.OnItemClickListener {

}
