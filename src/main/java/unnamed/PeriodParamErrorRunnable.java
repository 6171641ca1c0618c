/*
 * Runnable that shows a short toast saying the cycle parameters are wrong, using the fragment's
 * activity as context.
 */
package unnamed;

import android.widget.Toast;

class PeriodParamErrorRunnable implements Runnable{
	final PregForecastFragment fragment;

	PeriodParamErrorRunnable(PregForecastFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		ToastUtils.showToastDuration(fragment.getActivity(), "周期参数有错", Toast.LENGTH_SHORT);
	}
}
