/*
 * Renders the tips-details response. It logs the response and dismisses the loading dialog. On
 * success it shows the HTML "text" with inline images and enables sharing; otherwise it shows a
 * server-busy toast.
 */
package unnamed;

import com.android.volley.Response;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.garrevik.pregnant_doctor.ui.activity.PreTipsDetailsActivity;

import org.json.JSONObject;

public class TipsResponseCallback implements Response.Listener<JSONObject> {

	final PreTipsDetailsActivity activity;

	public TipsResponseCallback(PreTipsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject jo) {
		Log.d(PreTipsDetailsActivity.getLogTag(activity), jo.toString());
		activity.dialog.dismiss();
		if ("0".equals(jo.optString("result"))) {
			PreTipsDetailsActivity.getErrorView(activity).setVisibility(View.INVISIBLE);
			JSONObject info = jo.optJSONObject("info");
			// HtmlImageLoader is passed as the ImageGetter so <img> tags in the HTML are resolved
			// for the content view. The null tag handler means unknown tags are simply dropped.
			PreTipsDetailsActivity.getContentView(activity)
					.setText(
							Html.fromHtml(
									info.optString("text"),
									new HtmlImageLoader(PreTipsDetailsActivity
											.getContentView(activity), activity
											.getApplication()), null));
			PreTipsDetailsActivity.getContentView(activity).setVisibility(View.VISIBLE);
			// Sharing is enabled only after content has loaded successfully; a failed result
			// leaves the button's state as it was.
			PreTipsDetailsActivity.getShareButton(activity).setEnabled(true);
		} else {
			ToastUtils.showToast(activity.getApplication(), "服务器繁忙，请稍后再试");
		}
	}
}
