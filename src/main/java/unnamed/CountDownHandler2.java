package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CountDownHandler2 extends Handler {

	final CountDownManager com_service;

	CountDownHandler2(CountDownManager countdownmanager) {
		super();
		com_service = countdownmanager;
	}

	/**
	 * message.obj must be a Long holding the remaining millis. At 0 the digits start blinking
	 * before the redraw.
	 */
	public void handleMessage(Message message) {
		com_service.currentMillis = ((Long) message.obj).longValue();
		if(com_service.currentMillis == 0L){
			com_service.startBlinking();
		}
		Log.d("CountDownManager", "currentMills>>" + com_service.currentMillis);
		com_service.updateDisplay(com_service.currentMillis);
	}
}
