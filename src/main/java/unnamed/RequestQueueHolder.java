/*
 * Holds one process-wide Volley request queue and image loader in static fields. getRequestQueue
 * or initImageLoader must run before addRequest or cancelRequests, which use the queue field
 * directly, and initImageLoader before getImageLoader. uploadPeriodData builds a GET URL from a
 * PregData record and queues it with logging listeners.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import org.json.JSONObject;
import android.app.ActivityManager;
import android.content.Context;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.PregData;

public class RequestQueueHolder {
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	public static void initImageLoader(Context context) {
		if (requestQueue == null) {
			requestQueue = getRequestQueue(context);
		}

		if (imageLoader == null) {
			// Memory class is in megabytes; e.g. 64 gives 67,108,864 bytes and the cache gets an
			// eighth, 8,388,608, matching BitmapLruCache's byte sizing.
			final int maxMemory = 1024 * 1024 * ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE))
					.getMemoryClass();
			int maxSize = maxMemory / 8;
			imageLoader = new ImageLoader(requestQueue, new BitmapLruCache(
					maxSize));
		}
	}

	public static RequestQueue getRequestQueue(
			Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		return requestQueue;
	}

	private static Response.ErrorListener createErrorListener() {
		return new RequestErrorListener();
	}

	public static void uploadPeriodData(PregData periodData, Context context) {
		String url = context.getResources().getString(R.string.host)
				+ "/pregnant/pregcast/perioddata";
		String accesstoken = AppUtils.getAccessToken(context);
		url += "?accesstoken=" + accesstoken;
		url += "&periodid=" + periodData.getTimeStamp();
		url += "&startdate=" + DateUtil.toDashDate(periodData.getMenDatsStr());
		url += "&enddate=" + DateUtil.toDashDate(periodData.getEndDate());
		url += "&mendays=" + periodData.getMenDays();
		url += "&perioddays=" + periodData.getPeriodday();
		url += "&ovuday=" + DateUtil.toDashDate(periodData.getOvuday());
		// A null tag leaves the request untagged, so cancelRequests with a context does not reach
		// it.
		addRequest(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new PeriodUploadLogListener(), createErrorListener()), null);
	}

	public static void addRequest(Request<?> request, Object tag) {
		if (tag != null) {
			request.setTag(tag);
		}
		requestQueue.add(request);
	}

	public static void cancelRequests(Object tag) {
		// Cancels every queued or running request whose tag equals the argument.
		requestQueue.cancelAll(tag);
	}

	public static ImageLoader getImageLoader() {
		if (imageLoader != null) {
			return imageLoader;
		} else {
			throw new IllegalStateException("ImageLoader not initialized");
		}
	}
}
