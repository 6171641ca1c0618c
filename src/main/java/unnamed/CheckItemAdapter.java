/*
 * Binds a list of CheckItem objects to rows holding a checkbox and a text view, one row per list
 * entry. getView inflates a row only when none is recycled and keeps its views in a
 * CheckItemViewHolder stored as the row's tag. On every bind it attaches a fresh
 * CheckChangeListener, so toggling writes back into the shared checkItems list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.CheckItem;

import java.util.List;

public class CheckItemAdapter extends BaseAdapter {

	private Context context;
	List<CheckItem> checkItems;

	public CheckItemAdapter(Context context, List<CheckItem> checkItems) {
		this.context = context;
		this.checkItems = checkItems;
	}

	@Override
	public int getCount() {
		return checkItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckItemViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_task_item, null);
			viewHolder = new CheckItemViewHolder(this);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box_task);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.task_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CheckItemViewHolder) convertView.getTag();
		}

		// A new listener per bind replaces the one left from the row's previous position, which
		// would otherwise write toggles into the wrong item.
		viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
		// Set after the listener, so a recycled row shows its own item's state.
		viewHolder.checkBox.setChecked(checkItems.get(position).isCheck());

		viewHolder.contentView.setText(checkItems.get(position).getText());

		return convertView;
	}

}
