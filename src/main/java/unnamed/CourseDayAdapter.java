/*
 * List adapter that shows one row per element of a JSON array of day entries. Each element
 * supplies a "day" label and an HTML "content" body. The array is passed in once and read on every
 * getView call, so replacing it means building a new adapter.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.PregCourseDetailsActivity;

import org.json.JSONArray;

public class CourseDayAdapter extends BaseAdapter {

	final PregCourseDetailsActivity activity;

	JSONArray textArray;

	public CourseDayAdapter(PregCourseDetailsActivity activity, JSONArray arr) {
		this.activity = activity;
		textArray = arr;
	}

	@Override
	public int getCount() {
		return textArray.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the JSON element; callers must look the element
		// up in textArray.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		// The first row uses a distinct "up" layout and every later row uses the "middle" layout,
		// so a fresh view is inflated each time instead of reusing convertView.
		if (position == 0) {
			view = LayoutInflater.from(activity.getApplication()).inflate(
					R.layout.activity_pre_course_details_item_up, null);
		} else {
			view = LayoutInflater.from(activity.getApplication()).inflate(
					R.layout.activity_pre_course_details_item_middle, null);
		}
		TextView daytv = (TextView) view.findViewById(R.id.tvDay);
		TextView contenttv = (TextView) view.findViewById(R.id.tvContent);

		// optString yields an empty string when a key is absent, so a missing "day" or "content"
		// shows as blank text.
		daytv.setText(textArray.optJSONObject(position).optString("day"));
		contenttv.setText(Html.fromHtml(textArray.optJSONObject(position)
				.optString("content")));

		return view;
	}
}
