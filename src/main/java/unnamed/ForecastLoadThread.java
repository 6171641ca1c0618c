package unnamed;

import android.os.Message;

import java.util.List;

/**
 * Computes the current period off the main thread and hands its phase to the handler as message 1.
 */
class ForecastLoadThread extends Thread {
	final PregForecastFragment fragment;

	ForecastLoadThread(PregForecastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		List<CyclePhase> phases = CycleManager.getInstance(fragment.getActivity())
				.getPhases();
		// With null or empty phases no message is sent, so the loader stays shown.
		if (phases != null && phases.size() > 0) {
			int phase = fragment.findCurrentPeriod(phases);
			Message message = Message.obtain();
			message.obj = phase;
			message.what = 1;
			fragment.handler.sendMessage(message);
		}
	}
}
