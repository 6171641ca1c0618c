/*
 * Keeps a check row's checkbox and text view so rebinding skips findViewById.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

public class CheckItemViewHolder {
	final CheckItemAdapter adapter;
	public CheckItemViewHolder(CheckItemAdapter adapter) {
		this.adapter = adapter;
	}
	public CheckBox checkBox;
	public TextView contentView;
}
