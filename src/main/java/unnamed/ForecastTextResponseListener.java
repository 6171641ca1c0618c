/*
 * Reads the server's period description and task list. The text goes to the fragment's handler as
 * message 2, then the tasks as message 3, so the handler applies them in that order.
 */
package unnamed;

import com.android.volley.Response;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ForecastTextResponseListener implements Response.Listener<JSONObject>{
	final PregForecastFragment fragment;

	ForecastTextResponseListener(PregForecastFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		String resultCode = response.optString("result");
		// Here "info" is read as a string only for the log line; it is parsed as an object below.
		String msg = response.optString("info");
		if ("0".equals(resultCode)) {
			Log.d("PregForeCastFragment", "download textdata success!" + "result info:" + msg);
			JSONObject json = response.optJSONObject("info");
			// 文本
			String contentData = json.optString("perioddec");
			Message message = Message.obtain();
			message.obj = contentData;
			message.what = 2;
			fragment.handler.sendMessage(message);
			JSONArray taskData = json.optJSONArray("tasklist");
			// A new Message is obtained because the first one already belongs to the handler's
			// queue once sent.
			message = Message.obtain();
			message.what = 3;
			// Each task becomes a two-element array {id, title}. A missing or empty "tasklist"
			// sends null, which makes the handler hide the task area.
			if (taskData != null && taskData.length() != 0) {
				List<String[]> tasks = new ArrayList<>();
				for (int i = 0; i < taskData.length(); i++) {
					JSONObject taskJson = (JSONObject) taskData.opt(i);
					String[] task = new String[2];
					task[0] = taskJson.optString("id");
					task[1] = taskJson.optString("title");
					tasks.add(task);
				}
				message.obj = tasks;
			} else
				message.obj = null;
			fragment.handler.sendMessage(message);
		} else{
			Log.d("PregForeCastFragment", "result response>>" + resultCode + "msg response>>"
				+ response.optString("msg"));
		}
	}
}
