/*
 * Shows temperature rows as time and value pairs, reusing recycled views and inflating a new one
 * only when none is given. DateUtil.formatTime formats the timestamp.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.TemperaData;

import java.util.List;

public class TemperaDataAdapter extends BaseAdapter {

	private List<TemperaData> data;

	public TemperaDataAdapter(List<TemperaData> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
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
		if (convertView == null) {
			convertView = ((LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_detectdata_listview, null);
		}
		TextView time = (TextView) convertView.findViewById(R.id.tv_time);
		TextView value = (TextView) convertView.findViewById(R.id.tv_detect);
		time.setText(DateUtil.formatTime(data.get(position).getTimeStamp()));
		// Parsing and printing normalises the stored text, so "36.50" shows as 36.5. Text that is
		// not a number throws NumberFormatException here.
		value.setText(Double.parseDouble(data.get(position).getTemperaValue())
				+ "");
		return convertView;
	}

}
