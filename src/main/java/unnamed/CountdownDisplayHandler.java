/*
 * Handler that takes the remaining milliseconds from each message, stores them on the manager,
 * starts blinking once they reach zero, then redraws the display.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CountdownDisplayHandler extends Handler {

	final CountDownManager manager;

	CountdownDisplayHandler(CountDownManager manager) {
		super();
		this.manager = manager;
	}

	public void handleMessage(Message message) {
		// obj must be a Long; any other type throws ClassCastException here.
		manager.currentMillis = ((Long) message.obj).longValue();
		if(manager.currentMillis == 0L){
			manager.startBlinking();
		}
		Log.d("CountDownManager", "currentMills>>" + manager.currentMillis);
		manager.updateDisplay(manager.currentMillis);
	}
}
