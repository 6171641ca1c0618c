/*
 * Shows detection records as rows of creation time, formatted by DateUtil, and the detect value
 * times 100. The list is held by reference, and getItem and getItemId return placeholders.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.DetectData;

import java.util.List;

public class DetailAdapter extends BaseAdapter {

	private List<DetectData> detectDataList;
	public DetailAdapter(List<DetectData> detectDataList) {
		this.detectDataList = detectDataList;
	}
	@Override
	public int getCount() {
		return detectDataList.size();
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
		// A row view is inflated only when none is recycled; its text views are looked up again on
		// every bind.
		if( convertView == null ){
			LayoutInflater inflater;
			inflater = (LayoutInflater)parent.getContext().
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.layout_detectdata_listview, null);
		}
		
		TextView tv_time = (TextView)convertView.findViewById(R.id.tv_time);
		TextView tv_detect = (TextView)convertView.findViewById(R.id.tv_detect);
		
		long time = detectDataList.get(position).getCreatetime();
		tv_time.setText(DateUtil.formatTime(time));
		
		// Detect data is parsed as a double and scaled, so "0.5" shows as 50.0; text that is not
		// numeric throws NumberFormatException.
		tv_detect.setText(String.valueOf(Double.parseDouble(detectDataList.get(position).getDetectdata()) * 100));
				
		return convertView;
	}


}
