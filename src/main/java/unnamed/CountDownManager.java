/*
 * Drives a countdown display and the TimerService that counts. start sends the remaining
 * milliseconds, a Messenger wrapping CountdownDisplayHandler and an optional alarm sound to the
 * service. updateDisplay splits a millisecond value into two-digit hours, minutes and seconds and
 * shows each digit both as an image and as text. stop ends the service and clears any blink, and
 * reset returns the display to the total given to setTotalMillis.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Messenger;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.TimerService;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CountDownManager {
	/**
	 * The starting duration, which reset returns the display to.
	 */
	private long totalMillis;
	/**
	 * The remaining time that start sends to the service as "millis".
	 */
	long currentMillis;
	/**
	 * Set true by start and false by stop and startBlinking.
	 */
	private boolean running;
	private String alarmSound;
	private Intent serviceIntent;
	private Messenger messenger;
	private Context context;
	private LinearLayout imageRow;
	private LinearLayout textRow;
	private ImageView hourTensImage;
	private ImageView hourOnesImage;
	private ImageView minuteTensImage;
	private ImageView minuteOnesImage;
	private ImageView secondTensImage;
	private ImageView secondOnesImage;
	private TextView hourTensText;
	private TextView hourOnesText;
	private TextView minuteTensText;
	private TextView minuteOnesText;
	private TextView secondTensText;
	private TextView secondOnesText;
	/**
	 * A single static Calendar shared by every instance; updateDisplay sets it and reads it back
	 * within one call.
	 */
	private static final Calendar calendar = Calendar.getInstance(TimeZone
			.getTimeZone("Asia/Beijing"));
	/**
	 * Zero-pads to two digits, so 7 becomes "07".
	 */
	private static final DecimalFormat twoDigitFormat = new DecimalFormat("00");

	public CountDownManager(Context context, LinearLayout imageRow, LinearLayout textRow) {
		running = false;
		// The Messenger is sent to the service in start so the service can post messages to
		// CountdownDisplayHandler, which is given this manager.
		messenger = new Messenger(new CountdownDisplayHandler(this));
		// One intent is reused, so each start overwrites the same extras and stop names the same
		// service that start launched.
		this.serviceIntent = new Intent(context, TimerService.class);
		this.context = context;
		this.imageRow = imageRow;
		this.textRow = textRow;
		// iv_1 to iv_6 are the image digits, hour tens first; tv_time_0 to tv_time_5 are the
		// matching text digits.
		hourTensImage = (ImageView) imageRow.findViewById(R.id.iv_1);
		hourOnesImage = (ImageView) imageRow.findViewById(R.id.iv_2);
		minuteTensImage = (ImageView) imageRow.findViewById(R.id.iv_3);
		minuteOnesImage = (ImageView) imageRow.findViewById(R.id.iv_4);
		secondTensImage = (ImageView) imageRow.findViewById(R.id.iv_5);
		secondOnesImage = (ImageView) imageRow.findViewById(R.id.iv_6);
		hourTensText = (TextView) textRow.findViewById(R.id.tv_time_0);
		hourOnesText = (TextView) textRow.findViewById(R.id.tv_time_1);
		minuteTensText = (TextView) textRow.findViewById(R.id.tv_time_2);
		minuteOnesText = (TextView) textRow.findViewById(R.id.tv_time_3);
		secondTensText = (TextView) textRow.findViewById(R.id.tv_time_4);
		secondOnesText = (TextView) textRow.findViewById(R.id.tv_time_5);
	}

	/**
	 * Marks the countdown as not running and blinks the image row; the service is not stopped
	 * here, and stop later clears the blink.
	 */
	final void startBlinking() {
		running = false;
		playBlinkAnimation();
	}

	private void playBlinkAnimation() {
		Animation blink = AnimationUtils.loadAnimation(context,
				R.anim.blink);
		imageRow.startAnimation(blink);
	}

	/**
	 * Sets both the total and the current value, so the display shows the full duration until
	 * start.
	 */
	public void setTotalMillis(long totalMillis) {
		this.totalMillis = totalMillis;
		setCurrentMillis(totalMillis);
	}

	public void setCurrentMillis(long currentMillis) {
		this.currentMillis = currentMillis;
		updateDisplay(currentMillis);
	}

	final void updateDisplay(long millis) {
		// With a zero zone offset, 3,723,000 ms reads as hours "01", minutes "02" and seconds
		// "03"; 24 hours or more wraps back past 23.
		calendar.setTimeInMillis(millis);
		// HOUR_OF_DAY runs 0–23, so 13 hours shows as 13. The "00" format always gives two
		// characters, so charAt(0) and charAt(1) exist.
		String hours = twoDigitFormat.format(calendar.get(Calendar.HOUR_OF_DAY));
		String minutes = twoDigitFormat.format(calendar.get(Calendar.MINUTE));
		String seconds = twoDigitFormat.format(calendar.get(Calendar.SECOND));

		// Each character is passed as a one-character string, and getDigitDrawable parses it back
		// to an int to pick the image.
		hourTensImage.setImageDrawable(getDigitDrawable("" + hours.charAt(0)));
		
		hourOnesImage.setImageDrawable(getDigitDrawable("" + hours.charAt(1)));
		minuteTensImage.setImageDrawable(getDigitDrawable("" + minutes.charAt(0)));
		minuteOnesImage
				.setImageDrawable(getDigitDrawable("" + minutes.charAt(1)));
		secondTensImage.setImageDrawable(getDigitDrawable("" + seconds.charAt(0)));
		secondOnesImage.setImageDrawable(getDigitDrawable("" + seconds.charAt(1)));

		hourTensText.setText("" + hours.charAt(0));
		hourOnesText.setText("" + hours.charAt(1));
		minuteTensText.setText("" + minutes.charAt(0));
		minuteOnesText.setText("" + minutes.charAt(1));
		secondTensText.setText("" + seconds.charAt(0));
		secondOnesText.setText("" + seconds.charAt(1));
	}

	/**
	 * getDrawable(int) is deprecated on newer API levels, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	private Drawable getDigitDrawable(String s) {
		Drawable drawable;
		Resources resources;
		// A digit parses to 0 through 9, so the default case, which shows the 1 image, is only
		// reached by other input.
		switch (Integer.parseInt(s)) {
		case 0:
			resources = context.getResources();
			drawable = resources.getDrawable(R.drawable.djs0);
			break;
		case 1:
			resources = context.getResources();
			drawable = resources.getDrawable(R.drawable.djs1);
			break;
		case 2:
			resources = context.getResources();
			drawable = resources.getDrawable(R.drawable.djs2);
			break;
		case 3:
			resources = context.getResources();
			drawable = resources.getDrawable(R.drawable.djs3);
			break;
		case 4:
			resources = context.getResources();
			drawable = resources.getDrawable(R.drawable.djs4);
			break;
		case 5:
			resources = context.getResources();
			drawable = resources.getDrawable(R.drawable.djs5);
			break;
		case 6:
			resources = context.getResources();
			drawable = resources.getDrawable(R.drawable.djs6);
			break;
		case 7:
			resources = context.getResources();
			drawable = resources.getDrawable(R.drawable.djs7);
			break;
		case 8:
			resources = context.getResources();
			drawable = resources.getDrawable(R.drawable.djs8);
			break;
		case 9:
			resources = context.getResources();
			drawable = resources.getDrawable(R.drawable.djs9);
			break;
		default:
			resources = context.getResources();
			drawable = resources.getDrawable(R.drawable.djs1);
			break;
		}
		return drawable;
	}

	/**
	 * Sends currentMillis rather than totalMillis, so a later start continues from the last value
	 * set through setCurrentMillis or assigned to the field.
	 */
	public void start() {
		running = true;
		serviceIntent.putExtra("messenger", messenger);
		serviceIntent.putExtra("millis", currentMillis);
		// With no sound set, any "alarm_sound" extra already on the reused intent stays there.
		if (alarmSound != null) {
			serviceIntent.putExtra("alarm_sound", alarmSound);
		}
		context.startService(serviceIntent);
	}

	public void stop() {
		running=false;
		// Also cancels the blink that startBlinking started.
		imageRow.clearAnimation();
		context.stopService(serviceIntent);
		System.out.println("countservice stop");
	}

	public void reset() {
		// Stops the service first, then shows totalMillis again without restarting.
		stop();
		currentMillis = totalMillis;
		updateDisplay(currentMillis);
	}
}
