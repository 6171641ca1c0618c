/*
 * Moves a RoundProgress toward a target by one unit per step, reposting itself on a Handler every
 * delay milliseconds and redrawing after each run. Once the value equals the target, it schedules
 * a TickCallback after callbackDelay if a callback was given. From 3 toward 5, two runs set 4 and
 * 5, and the third run schedules the callback.
 */
package unnamed;

import android.os.Handler;

import com.garrevik.pregnant_doctor.ui.view.RoundProgress;

public class ProgressTicker implements Runnable {
    final RoundProgress progress;
    private final int target;
    private final Handler handler;
    private final long delay;
    private final CompletionCallback callback;
    private final long callbackDelay;

    public ProgressTicker(RoundProgress bar, int target, Handler handler, long delay, CompletionCallback callback, long callbackDelay) {
        this.progress = bar;
        this.target = target;
        this.handler = handler;
        this.delay = delay;
        this.callback = callback;
        this.callbackDelay = callbackDelay;
    }

    @Override
    public void run() {
        if (RoundProgress.readProgress(progress) > target) {
            RoundProgress.writeProgress(progress, RoundProgress.readProgress(progress) - 1);
            handler.postDelayed(this, delay);
        } else if (RoundProgress.readProgress(progress) < target) {
            RoundProgress.writeProgress(progress, RoundProgress.readProgress(progress) + 1);
            handler.postDelayed(this, delay);
        } else if (callback != null) {
            handler.postDelayed(new TickCallback(this, callback), callbackDelay);
        }
        progress.postInvalidate();
    }
}
