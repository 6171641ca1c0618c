package unnamed;

import android.util.Log;

/**
 * Failures are only logged; nothing is retried or reported to the caller.
 */
class RequestErrorListener implements gs {

	@Override
	public void a(gy error) {
		Log.d("RequestManager", "post failed");
		Log.e("RequestManager", error.getMessage(), error);
	}

}
