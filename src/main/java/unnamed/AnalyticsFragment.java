/*
 * Base fragment that ties Volley requests to its own lifecycle and reports pause and resume to the
 * Umeng MobclickAgent. Subclasses queue requests through executeRequest, which passes this
 * fragment along with each request, and onStop cancels by that same fragment. createErrorListener
 * gives a listener that ignores errors, and the remaining getters expose the host activity, the
 * child fragment manager and startActivity.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsFragment extends Fragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RequestQueueHolder.initImageLoader(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with executeRequest, which hands the same fragment to RequestQueueHolder, so
		// requests started here are cancelled once the fragment stops.
		RequestQueueHolder.cancelRequests(this);
	}

	protected void executeRequest(Request<?> request) {
		RequestQueueHolder.addRequest(request, this);
	}

	protected Response.ErrorListener createErrorListener() {
		return new EmptyErrorCallback(this);
	}

	public Context getHostContext() {
		return getActivity();
	}

	public FragmentActivity getHostActivity() {
		return getActivity();
	}

	public FragmentManager getChildManager() {
		return getChildFragmentManager();
	}

	public void launch(Intent intent) {
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this.getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this.getActivity());
	}

}
