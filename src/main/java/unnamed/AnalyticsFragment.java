package unnamed;

import com.android.volley.Response;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsFragment extends Fragment {
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		RequestQueueHolder.initImageLoader(c());
	}

	@Override
	public void m() {
		super.m();
		RequestQueueHolder.cancelRequests(this);
	}

	/**
	 * Requests are tagged with this fragment so cancelRequests(this) drops them together.
	 */
	protected void executeRequest(Request<?> request) {
		RequestQueueHolder.addRequest(request, this);
	}

	protected Response.ErrorListener createErrorListener() {
		return new EmptyErrorCallback(this);
	}

	@Override
	public void l() {
		super.l();
		// Pause and resume are reported to MobclickAgent so the session covers this fragment.
		MobclickAgent.onPause(this.c());
	}

	@Override
	public void k() {
		super.k();
		MobclickAgent.onResume(this.c());
	}

}
