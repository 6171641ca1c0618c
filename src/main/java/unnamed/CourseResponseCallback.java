/*
 * Handles the course-details JSON response for PregCourseDetailsActivity. It first dismisses the
 * loading dialog. On success it fills the header views from the "info" object and swaps the period
 * images. It then rebuilds the day list from "info.textlist" through CourseDayAdapter. On any
 * other result it only shows the server's "msg" as a toast.
 */
package unnamed;

import com.android.volley.Response;
import android.text.Html;
import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.PregCourseDetailsActivity;

import org.json.JSONObject;

public class CourseResponseCallback implements Response.Listener<JSONObject> {

	final PregCourseDetailsActivity activity;

	public CourseResponseCallback(PregCourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject jo) {
		activity.dialog.dismiss();
		System.out.println("result-----" + jo);
		// A "result" of "0" is treated as success; any other value, including a missing key, takes
		// the toast branch.
		if ("0".equals(jo.optString("result"))) {
			JSONObject info = jo.optJSONObject("info");
			String title = info.optString("title");
			String subtitle = info.optString("subtitle");
			String peoplenum = info.optString("peoplenum");
			String whichperiod = info.optString("whichperiod");
			String totalperiod = info.optString("totalperiod");
			String days = info.optString("days");

			PregCourseDetailsActivity.getCourseTitleView(activity).setText(title);
			PregCourseDetailsActivity.getSubtitleView(activity).setText(subtitle);
			// The participant count is wrapped in a red font tag and rendered through
			// Html.fromHtml, so only the number is highlighted.
			PregCourseDetailsActivity.getPeopleNumView(activity).setText(
					Html.fromHtml("已有<font color='#FF0000'>" + peoplenum
							+ "</font>人加入"));
			PregCourseDetailsActivity.getDaysView(activity).setText(
					"根据您的周期，为您安排" + days + "天的周期调理");
			PregCourseDetailsActivity.getTotalPeriodView(activity).setText("共"
					+ totalperiod + "期");
			// Only whichperiod values "0" through "3" pick a matching pair of period and progress
			// drawables. Any other value leaves both images as they were.
			if ("0".equals(whichperiod)) {
				PregCourseDetailsActivity.getPeriodImage(activity).setImageResource(
						R.drawable.icon_pregcourse_00);
				PregCourseDetailsActivity.getCurrentPeriodImage(activity)
						.setImageResource(R.drawable.icon_pregcourse_progess_00);
			} else if ("1".equals(whichperiod)) {
				PregCourseDetailsActivity.getPeriodImage(activity).setImageResource(
						R.drawable.icon_pregcourse_01);
				PregCourseDetailsActivity.getCurrentPeriodImage(activity)
						.setImageResource(R.drawable.icon_pregcourse_progess_01);
			} else if ("2".equals(whichperiod)) {
				PregCourseDetailsActivity.getPeriodImage(activity).setImageResource(
						R.drawable.icon_pregcourse_02);
				PregCourseDetailsActivity.getCurrentPeriodImage(activity)
						.setImageResource(R.drawable.icon_pregcourse_progess_02);
			} else if ("3".equals(whichperiod)) {
				PregCourseDetailsActivity.getPeriodImage(activity).setImageResource(
						R.drawable.icon_pregcourse_03);
				PregCourseDetailsActivity.getCurrentPeriodImage(activity)
						.setImageResource(R.drawable.icon_pregcourse_progess_03);
			}
			// The board layout is revealed only after a successful response has filled it.
			PregCourseDetailsActivity.getBoardLayout(activity)
					.setVisibility(View.VISIBLE);

			// courseList is always replaced, but a new adapter is attached only when textlist has
			// entries. An empty or missing list keeps the previous adapter.
			activity.courseList = info.optJSONArray("textlist");
			if (activity.courseList != null && activity.courseList.length() > 0) {
				activity.courseAdapter = new CourseDayAdapter(activity,
						activity.courseList);
				PregCourseDetailsActivity.getCourseListView(activity).setAdapter(
						activity.courseAdapter);
				activity.courseAdapter.notifyDataSetChanged();
			}
		} else {
			// On failure the views keep whatever a previous successful response put in them.
			ToastUtils.showToast(activity.getApplication(), jo.optString("msg"));
		}
	}
}
