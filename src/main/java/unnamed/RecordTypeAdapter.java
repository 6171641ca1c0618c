/*
 * Lists record types as TextViews that share one click listener, each tagged with its Record so
 * the handler can read the record back from the tag. getItem returns null and getItemId returns 0,
 * so callers reach records only through those tags.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.Record;

import java.util.List;

public class RecordTypeAdapter extends BaseAdapter {
	private List<Record> records;
	private Context context;
	private View.OnClickListener clickListener;

	public RecordTypeAdapter(Context context, List<Record> records,
			View.OnClickListener clickListener) {
		this.records = records;
		this.context = context;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return records.size();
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
		// The binding inside this block is repeated right after it, so new and recycled views are
		// bound the same way and a recycled view never keeps an old record.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_record, null);
			TextView textView = (TextView) convertView
					.findViewById(R.id.tv_record);
			// Concatenating with "" turns a null name into the text "null" instead of passing null
			// to setText.
			textView.setText(records.get(position).recordName + "");
			textView.setTag(records.get(position));
			textView.setOnClickListener(clickListener);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.tv_record);
		textView.setText(records.get(position).recordName + "");
		textView.setTag(records.get(position));
		textView.setOnClickListener(clickListener);
		return convertView;
	}
}
