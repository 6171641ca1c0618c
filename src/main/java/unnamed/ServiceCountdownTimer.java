/*
 * Android countdown used by TimerService: each tick stores the remaining milliseconds on the
 * service and broadcasts them, and the finish step broadcasts zero and clears the service's timer.
 */
package unnamed;

import android.os.CountDownTimer;

import com.garrevik.pregnant_doctor.ui.activity.TimerService;

public class ServiceCountdownTimer extends CountDownTimer {
            
            /**
             * 持有的服务对象
             */
            final TimerService service;

            public ServiceCountdownTimer(TimerService service, long totalTime, long interval) {
                super(totalTime, interval);
                this.service = service;
            }

            @Override
            public void onTick(long millisUntilFinished) {

                TimerService.setMillisLeft(service, millisUntilFinished);
                // The broadcast value is read back from the service, so it matches what was just
                // stored.
                TimerService.broadcastTime(service, TimerService.getMillisLeft(service));
            }

            @Override
            public void onFinish() {
                // Zero is sent explicitly so that listeners always see the end, whatever the final
                // tick reported.
                TimerService.broadcastTime(service, 0L);
                // The reference is cleared before finishTimer runs.
                TimerService.setTimer(service, null);

                TimerService.finishTimer(service);
            }

        }
