/*
 * Caches a course row's views; binding shows either joinButton or joinedLabel, never both.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class CourseViewHolder {
	final CourseAdapter adapter;
	CourseViewHolder(CourseAdapter adapter){
		this.adapter=adapter;
	}
	TextView title, subtitle,peopleNum;
	ImageView image;
	TextView joinButton, joinedLabel;
}
