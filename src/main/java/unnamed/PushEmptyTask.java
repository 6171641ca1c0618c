/*
 * Runnable that holds a reference to its push receiver; run has no body, so executing it does
 * nothing.
 */
package unnamed;

import com.garrevik.pregnant_doctor.recevier.AiSuiJiPushMessageReceiver;

public class PushEmptyTask implements Runnable {
    final AiSuiJiPushMessageReceiver owner;

    public PushEmptyTask(AiSuiJiPushMessageReceiver receiver) {
        owner = receiver;
    }

    @Override
    public void run() {
    }
}
