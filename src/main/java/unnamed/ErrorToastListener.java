package unnamed;

import android.widget.Toast;

/**
 * Shows the request error message as a long toast on the adapter's context.
 */
class ErrorToastListener implements ErrorListener {
	final CourseAdapter adapter;
	ErrorToastListener(CourseAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onError(RequestError error) {
		Toast.makeText(adapter.context, error.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
