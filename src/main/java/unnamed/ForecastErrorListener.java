package unnamed;

import android.util.Log;

/**
 * Failed posts are only logged; no retry and no UI change.
 */
class ForecastErrorListener implements ErrorListener{
	final PregForecastFragment fragment;

	ForecastErrorListener(PregForecastFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onError(RequestError error) {
		Log.d("PregForeCastFragment", "post failed");
		Log.e("PregForeCastFragment", error.getMessage(), error);
	}
}
