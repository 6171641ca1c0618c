package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;
import android.view.View;

import com.garrevik.pregnant_doc.R;

/**
 * The id sent is that of the course at position, which is also passed to the response handler.
 */
class JoinClickListener implements View.OnClickListener {
	final CourseAdapter adapter;
	private final int position;

	JoinClickListener(CourseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		int curperiod = CycleManager.getInstance(adapter.context)
				.getPhaseType();
		int whatday = CycleManager.getInstance(adapter.context).getDayOfPhase() + 1;
		int currenttotalday = CycleManager.getInstance(adapter.context)
				.getPhaseLength();
		String url = adapter.context.getResources().getString(R.string.host)
				+ "/pregnant/pregknowledge/pregcoursejoin?accesstoken="
				+ AppUtils.getAccessToken(adapter.context) 
				+ "&id=" + adapter.courses.get(position).optString("id")
				+ "&curperiod=" + curperiod
				+ "&whatday=" + whatday
				+ "&currenttotalday=" + currenttotalday;
		// The dialog is created once per adapter and reused. The response and error handlers
		// dismiss it.
		if (null == adapter.progressDialog) {
			adapter.progressDialog =FullscreenLoadingDialog.createLoadingDialog(adapter.context);
		}
		adapter.progressDialog.show();
		RequestQueueHolder.addRequest(
				new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, adapter
						.createJoinCallback(arg0, position), adapter
						.createErrorListener()), adapter.context);
	}
}
