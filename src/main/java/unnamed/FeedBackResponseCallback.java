/*
 * Handles the feedback-submission response. It dismisses the loading dialog and shows the server's
 * "msg" as a toast in both outcomes.
 */
package unnamed;

import com.android.volley.Response;
import com.garrevik.pregnant_doctor.ui.activity.MySettingFeedBackActivity;

import org.json.JSONObject;

public class FeedBackResponseCallback implements Response.Listener<JSONObject> {

	final MySettingFeedBackActivity activity;

	public FeedBackResponseCallback(MySettingFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject jo) {
		activity.dialog.dismiss();
		if (jo != null && "0".equals(jo.optString("result"))) {
			ToastUtils.showToast(activity.getApplication(), jo.optString("msg"));
			// Both input fields are cleared only on success. After a failure the user's text stays
			// in place so they can resubmit it.
			MySettingFeedBackActivity.getContentEdit(activity).setText("");
			MySettingFeedBackActivity.getContactEdit(activity).setText("");
		} else {
			ToastUtils.showToast(activity.getApplication(), jo.optString("msg"));
		}
	}
}
