/*
 * Submits the feedback form. It trims the content and contact fields into the activity and checks
 * network availability. It then requires both fields to be non-empty, showing a hint toast for
 * whichever check fails first. If all checks pass, it builds a GET URL and queues a
 * JsonObjectRequest through the activity's callbacks.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;
import android.view.View;
import android.view.View.OnClickListener;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.MySettingFeedBackActivity;

import java.net.URLEncoder;

public class FeedBackSubmitListener implements OnClickListener {

	final MySettingFeedBackActivity activity;

	public FeedBackSubmitListener(MySettingFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The trimmed values are stored first, and every check that follows reads them back.
		// Whitespace-only input such as "   " becomes "" and is rejected as empty.
		MySettingFeedBackActivity.setContent(activity, MySettingFeedBackActivity
				.getContentEdit(activity).getText().toString().trim());
		MySettingFeedBackActivity.setContact(activity, MySettingFeedBackActivity
				.getContactEdit(activity).getText().toString().trim());
		/**
		 * 1、提交时检测网络情况 2、网络正常，执行网络请求
		 */
		if (!NetworkUtils.isNetworkAvailable(activity.getApplication())) {
			ToastUtils.showToast(activity.getApplication(), "网络没有开启，请先开启网络");
		} else {
			/**
			 * 1、检测反馈内容是否为空 2、检测联系方式是否为空
			 */
			if (MySettingFeedBackActivity.getContent(activity) != ""
					&& MySettingFeedBackActivity.getContent(activity).length() != 0) {
				if (MySettingFeedBackActivity.getContact(activity) != ""
						&& MySettingFeedBackActivity.getContact(activity)
								.length() != 0) {
					// Content and contact are URL-encoded as query parameters; for example, "a b"
					// is sent as "a+b". The access token is appended as it is.
					String url = activity.getResources().getString(R.string.host)
							+ "/pregnant/feedback?accesstoken="
							+ AppUtils.getAccessToken(activity.getApplication())
							+ "&content="
							+ URLEncoder
									.encode(MySettingFeedBackActivity
											.getContent(activity))
							+ "&contactway="
							+ URLEncoder.encode(MySettingFeedBackActivity
									.getContact(activity));
					// The progress dialog is shown before the request is queued.
					// FeedBackResponseCallback dismisses this same dialog when a response arrives.
					activity.dialog.show();
					JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
							(JSONObject) null, MySettingFeedBackActivity
									.getJsonCallback(activity),
							MySettingFeedBackActivity.getErrorListener(activity));
					MySettingFeedBackActivity.sendRequest(activity,
							request);
				} else {
					ToastUtils.showToast(activity.getApplication(), "留下您的联系方式吧");
				}

			} else {
				ToastUtils.showToast(activity.getApplication(), "吐槽有奖，先吐槽一下吧");
			}
		}
	}
}
