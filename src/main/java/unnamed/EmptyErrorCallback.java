package unnamed;

/**
 * Request errors are dropped with no feedback and no retry.
 */
class EmptyErrorCallback implements ErrorListener {
	final AnalyticsFragment fragment;

	EmptyErrorCallback(AnalyticsFragment owner) {
		fragment = owner;
	}

	public void onError(RequestError requesterror) {
	}
}
