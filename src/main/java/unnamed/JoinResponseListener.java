/*
 * Handles the server reply to one course row's join request and dismisses the adapter's dialog in
 * every case. Result "0" refreshes the period text of the first pager page, hides the clicked
 * button and shows its row's joined label. It also saves the joined flag and reports the position
 * to CourseListFragment. Result "-1" toasts the server's msg, and any other result only closes the
 * dialog.
 */
package unnamed;

import com.android.volley.Response;
import android.view.View;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;

import org.json.JSONObject;

class JoinResponseListener implements
		Response.Listener<JSONObject> {
	final CourseAdapter adapter;
	private final View joinButton;
	private final int position;

	JoinResponseListener(CourseAdapter adapter, final View joinButton,final int position) {
		this.adapter = adapter;
		this.joinButton = joinButton;
		this.position = position;
	}

	@Override
	public void onResponse(JSONObject response) {
		adapter.progressDialog.dismiss();
		if ("0".equals(response.optString("result"))) {
						// Both casts throw unless the context is a MainActivity whose first pager
						// page is a PregForecastFragment.
						PregForecastFragment preg = ((PregForecastFragment) ((MainActivity) adapter.context).pagerAdapter
								.getItem(0));
						preg.fetchPeriodText(CycleManager.getInstance(
								adapter.context).getPhaseType());
						ToastUtils.showToast(adapter.context, "已加入");
						// The clicked join button's parent, its row, must contain
						// tv_joined.
						joinButton.setVisibility(View.GONE);
						CourseAdapter.joined = true;
						//保存用户课程状态 SharePreference
						adapter.markJoined();
						((View)joinButton.getParent()).findViewById(R.id.tv_joined).setVisibility(View.VISIBLE);
						CourseListFragment.markJoined(position);
		} else if ("-1".equals(response.optString("result"))) {
			ToastUtils.showToast(adapter.context,
					response.optString("msg"));
		}
	}
}
