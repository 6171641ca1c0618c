/*
 * Runs a single countdown in a started, unbound service: each start cancels the running timer,
 * reads the messenger, alarm sound and millis extras, and starts a ServiceCountdownTimer that
 * ticks every 1000 ms. The public static helpers expose the service's private state to code
 * outside the class, to update the time left, replace the timer, send a time through the
 * messenger, or ring the alarm and stop the service.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import unnamed.ServiceCountdownTimer;

/**
 * 倒计时服务: counts "millis" down in steps of a second and sends the time left (a Long in
 * Message.obj) to the "messenger" that CountDownManager hands over; plays "alarm_sound" at the end.
 */
public class TimerService extends Service {
	private Messenger messenger;
	private ServiceCountdownTimer timer;
	private long millisLeft;
	private String alarmSound;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Cancelling first keeps a second start from leaving two timers reporting to the same
		// service.
		if (timer != null) {
			timer.cancel();
		}
		messenger = intent.getParcelableExtra("messenger");
		alarmSound = intent.getStringExtra("alarm_sound");
		// A missing millis extra counts down from 0.
		millisLeft = intent.getLongExtra("millis", 0L);
		timer = new ServiceCountdownTimer(this, millisLeft, 1000);
		timer.start();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void setMillisLeft(TimerService service, long millis) {
		service.millisLeft = millis;
	}

	public static long getMillisLeft(TimerService service) {
		return service.millisLeft;
	}

	public static void setTimer(TimerService service, ServiceCountdownTimer timer) {
		service.timer = timer;
	}

	public static void broadcastTime(TimerService service, long millis) {
		Message message = Message.obtain();
		message.obj = Long.valueOf(millis);
		try {
			// Messenger.send throws a RemoteException when the receiving handler no longer exists;
			// here it is only printed.
			service.messenger.send(message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void finishTimer(TimerService service) {
		if (service.alarmSound != null) {
			RingtoneManager.getRingtone(service, Uri.parse(service.alarmSound)).play();
		}
		// stopSelf leads to onDestroy, which cancels the timer.
		service.stopSelf();
	}
}
